/*
 * Holds one user record so the menu can show a signed-in user row.
 */
package jp.pelvofen.app.view.menu

import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord

class LoginUserItem(val user: ServicesUsersRecordUserRecord) {

}
