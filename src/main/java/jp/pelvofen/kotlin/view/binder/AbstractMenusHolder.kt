/*
 * Specialises the holder for rows whose parent is a MenusFragment.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.View
import jp.pelvofen.kotlin.fragment.menu.MenusFragment

abstract class AbstractMenusHolder<Model>(itemView: View) : AbstractHolder<Model, MenusFragment>(itemView)
