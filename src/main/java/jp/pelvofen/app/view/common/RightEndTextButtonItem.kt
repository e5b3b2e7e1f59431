/*
 * Display settings for a text button row; the icons and their tint are optional, and a null
 * onClickListener leaves the button with no ripple and no click handling.
 */
package jp.pelvofen.app.view.common

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import jp.pelvofen.R

class RightEndTextButtonItem(
        val title: String,
        @ColorRes val textColorId: Int = R.color.text_middle,
        @DrawableRes val leftIconId: Int? = null,
        @DrawableRes val rightIconId: Int? = null,
        val iconSize: Int = 12,
        @ColorRes val iconTintColorId: Int? = null,
        val onClickListener: View.OnClickListener? = null
)
