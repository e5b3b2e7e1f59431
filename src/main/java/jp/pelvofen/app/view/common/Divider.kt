package jp.pelvofen.app.view.common

import androidx.annotation.ColorRes

/**
 * Holds a divider's height, 20 by default, and an optional color resource.
 */
class Divider(val height: Int = 20, @ColorRes val color: Int? = null)
