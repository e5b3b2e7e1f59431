/*
 * Row data: a title, a text-link mode, an optional background colour id, and a click action run on
 * a fragment.
 */
package jp.pelvofen.app.view.common

import jp.pelvofen.app.fragment.common.NBFragment

class ButtonItem(
    val title: String,
    val textMode: Boolean = false,
    val backgroundColorId: Int? = null,
    val onClickCallback: NBFragment<*>.() -> Unit
)
