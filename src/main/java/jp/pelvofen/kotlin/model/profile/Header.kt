/*
 * Profile detail item for the header: a user plus an isMe flag.
 */
package jp.pelvofen.kotlin.model.profile

class Header(val isMe: Boolean, val user: User)
    : ProfileDetail()
