/*
 * ProfileDetail subtype that pairs a User with an isMe flag.
 */
package jp.pelvofen.app.model.user

class Header(val isMe: Boolean, val user: User) : ProfileDetail()
