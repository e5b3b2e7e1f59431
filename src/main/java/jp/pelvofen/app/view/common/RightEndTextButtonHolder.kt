/*
 * Binds a RightEndTextButtonItem to a single text button and applies its title, text color, click
 * listener and optional left and right icons, all sized and tinted from the item.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.databinding.RowRightEndTextButtonBinding

class RightEndTextButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<RightEndTextButtonItem, RowRightEndTextButtonBinding, LifecycleOwner>(
        RowRightEndTextButtonBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<RightEndTextButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RightEndTextButtonHolder {
            return RightEndTextButtonHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtButton) { model ->
            view.setText(model.title)
            // The ripple foreground is shown only for items that have a click listener, so a row
            // without one gives no touch feedback.
            if (model.onClickListener != null) {
                view.setSafeForeground(ViewUtil.getDrawable(R.drawable.ripple))
            } else {
                view.setSafeForeground(null)
                view.setOnClickListener(null)
            }
            view.setOnClickListener(model.onClickListener)
            // All compound drawables are cleared before the optional icons are added, so an icon
            // from an earlier item does not stay; for example, an item with only leftIconId ends
            // up with no right icon.
            view.setCompoundDrawables(null, null, null, null)
            view.setTextColor(ViewUtil.getColor(model.textColorId))
            model.rightIconId?.let {
                view.setRightDrawable(id = it,
                        width = model.iconSize,
                        colorRes = model.iconTintColorId)
            }
            model.leftIconId?.let {
                view.setLeftDrawable(id = it,
                        width = model.iconSize,
                        colorRes = model.iconTintColorId)
            }
        }
    }
}
