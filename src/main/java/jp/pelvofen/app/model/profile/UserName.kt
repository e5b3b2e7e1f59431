/*
 * Wraps a User as a ProfileDetail entry, exposing it through user.
 */
package jp.pelvofen.app.model.profile

class UserName(val user: User) : ProfileDetail()
