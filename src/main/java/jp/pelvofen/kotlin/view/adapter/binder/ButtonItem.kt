/*
 * Holds a button's title, text-mode flag and a click callback that takes a fragment.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import jp.pelvofen.kotlin.fragment.common.AbstractFragment

class ButtonItem(val title: String, val textMode: Boolean = false, val onClickCallback :(AbstractFragment) -> Unit)
