/*
 * Observable menu entry holding the login user's data, or null.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.session.LoginUser

class NbMenuItem (
    val user: LoginUser.UserData?
) : Observable()
