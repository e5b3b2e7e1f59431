/*
 * Binds a Section2 model to a section header row made of a title and an optional action button.
 * The button block hides the button first. When the model has a buttonAction, it shows the button
 * and fills in its text, click handler and icons. The attached initializer also hides the button.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.databinding.RowSection2Binding

class Section2Holder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<Section2, RowSection2Binding, LifecycleOwner>(
        RowSection2Binding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<Section2Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): Section2Holder {
            return Section2Holder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtSection) {
            view.setText(it.title)
        }
        register(binding.btnAction) { model ->
            setVisible(false)
            model.buttonAction?.let { action ->
                setVisible(true)
                view.setText(action.title)
                view.setOnClickListener {
                    action.action()
                }
                // Icons are set here; a null icon clears the view's drawable on that side.
                val leftIcon = action.leftIcon
                if (leftIcon != null) {
                    view.setLeftDrawable(id = leftIcon.drawableId, width = leftIcon.size, colorRes = leftIcon.tintColorId)
                } else {
                    // compoundDrawables is ordered left, top, right, bottom, so only the left slot
                    // is emptied and the other three are kept.
                    val d = view.compoundDrawables
                    view.setCompoundDrawables(null, d[1], d[2], d[3])
                }
                val rightIcon = action.rightIcon
                if (rightIcon != null) {
                    view.setRightDrawable(id = rightIcon.drawableId, width = rightIcon.size, colorRes = rightIcon.tintColorId)
                } else {
                    // Likewise, only the right slot is cleared; with neither icon set, both side
                    // drawables end up null while top and bottom stay.
                    val d = view.compoundDrawables
                    view.setCompoundDrawables(d[0], d[1], null, d[3])
                }
            }
        }.initializer {
            view.gone()
        }
    }
}
