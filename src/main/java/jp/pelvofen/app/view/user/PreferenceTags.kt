/*
 * Holds the user whose preference tags are shown.
 */
package jp.pelvofen.app.view.user

import jp.pelvofen.app.model.user.User

class PreferenceTags(user: User) {
    val user = user
}
