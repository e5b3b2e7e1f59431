/*
 * Fixes NBHolder's parent type to ProfileFragment for profile detail rows, leaving the model and
 * binding types open.
 */
package jp.pelvofen.app.view.user

import androidx.viewbinding.ViewBinding

import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.view.common.NBHolder

abstract class ProfileDetailHolder<Model, V : ViewBinding>(binding: V) :
    NBHolder<Model, V, ProfileFragment>(binding)
