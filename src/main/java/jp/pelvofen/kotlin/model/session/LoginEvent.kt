/*
 * Event carrying the user data and salons announced on login.
 */
package jp.pelvofen.kotlin.model.session

class LoginEvent(val user: LoginUser.UserData)
