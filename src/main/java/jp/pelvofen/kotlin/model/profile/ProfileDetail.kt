/*
 * Empty open base type that Header, Introduction and FollowMore extend.
 */
package jp.pelvofen.kotlin.model.profile

open class ProfileDetail
