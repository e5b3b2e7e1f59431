/*
 * Base type that fixes the parent of salon detail row holders to SalonFragment.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.View
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class SalonDetailHolder<Model>(itemView: View): AbstractHolder<Model, SalonFragment>(itemView)
