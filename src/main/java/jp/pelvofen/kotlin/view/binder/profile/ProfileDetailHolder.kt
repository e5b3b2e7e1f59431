package jp.pelvofen.kotlin.view.binder.profile

import android.view.View
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * プロフィール詳細
 */
abstract class ProfileDetailHolder<Model>(itemView: View) : AbstractHolder<Model, ProfileFragment>(itemView)
