/*
 * Menu row model wrapping one logged-in user's data.
 */
package jp.pelvofen.kotlin.view.binder

import jp.pelvofen.kotlin.model.session.LoginUser

class LoginUserItem(val user: LoginUser.UserData)
