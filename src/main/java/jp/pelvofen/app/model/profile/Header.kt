/*
 * Profile detail item holding a user together with an isMe flag.
 */
package jp.pelvofen.app.model.profile

class Header(val isMe: Boolean, val user: User) : ProfileDetail()
