/*
 * Wraps the owner User as the model that OwnerHolder binds.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.profile.User

class OwnerItem(val user: User)
