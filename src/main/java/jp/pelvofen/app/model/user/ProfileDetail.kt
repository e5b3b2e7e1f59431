/*
 * Open base class with no members, extended by Header, Introduction and UserName.
 */
package jp.pelvofen.app.model.user

open class ProfileDetail
