/*
 * Observable menu item model holding an optional LoginUser.UserData.
 */
package jp.pelvofen.kotlin.model

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.session.LoginUser

class NbMenuItem(val user: LoginUser.UserData?) : Observable() {
}
