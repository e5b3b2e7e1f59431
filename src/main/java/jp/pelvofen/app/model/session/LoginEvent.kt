/*
 * Carries the logged-in user's data as an event payload.
 */
package jp.pelvofen.app.model.session

class LoginEvent(val user: LoginUser.UserData)
