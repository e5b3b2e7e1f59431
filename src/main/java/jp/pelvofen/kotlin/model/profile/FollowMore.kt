/*
 * Profile detail item holding a user id and its empty and following flags.
 */
package jp.pelvofen.kotlin.model.profile

class FollowMore(val userId: Long, val empty: Boolean, val following: Boolean)
    : ProfileDetail()
