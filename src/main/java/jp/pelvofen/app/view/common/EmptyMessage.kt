/*
 * Carries an empty-message row's text, optional action title, gravity, click callback and top
 * margin.
 */
package jp.pelvofen.app.view.common

import android.view.Gravity

class EmptyMessage(
    val message: String,
    val actionTitle: String = "",
    val gravity: Int = Gravity.CENTER,
    val onClickCallback: () -> Unit = {},
    val topMargin: Int = 0
)
