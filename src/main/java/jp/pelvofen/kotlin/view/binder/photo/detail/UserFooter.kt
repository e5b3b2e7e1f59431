/*
 * Wraps a single User so it can serve as one row's model.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.profile.User

class UserFooter(val value: User)
