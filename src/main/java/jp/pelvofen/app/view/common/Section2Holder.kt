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
        // Hidden on each bind and shown only when the model has a buttonAction.
        register(binding.btnAction) { model ->
            setVisible(false)
            model.buttonAction?.let { action ->
                setVisible(true)
                view.setText(action.title)
                // Each click calls action.action().
                view.setOnClickListener {
                    action.action()
                }
                // Icons are only set here, never removed; a null icon leaves the view's current
                // drawable on that side.
                action.leftIcon?.let {
                    view.setLeftDrawable(id = it.drawableId, width = it.size, colorRes = it.tintColorId)
                }
                action.rightIcon?.let {
                    view.setRightDrawable(id = it.drawableId, width = it.size, colorRes = it.tintColorId)
                }
            }
        }.initializer {
            // The initializer hides the button regardless of the model.
            view.gone()
        }
    }
}
