/*
 * Profile detail item that carries only a user.
 */
package jp.pelvofen.app.model.profile

class Introduction(val user: User) : ProfileDetail()
