/*
 * Binds an EmptyMessage into a row holding a message text and an action button. The message binder
 * applies text, gravity and a top margin converted through px. The button binder shows the button
 * only when the title is non-empty and forwards its clicks to the model's callback.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.databinding.RowEmptyMessageBinding

class EmptyMessageHolder constructor(
    viewGroup: ViewGroup,
    inflater: LayoutInflater,
) : NBHolder<EmptyMessage, RowEmptyMessageBinding, NBFragment<*>>(
    binding = RowEmptyMessageBinding.inflate(inflater, viewGroup, false)
) {

    init {

        // The cast to MarginLayoutParams requires the text view's parent to supply margin-capable
        // layout params, or it throws.
        register(binding.txtMessage) {
            view.text = it.message
            view.gravity = it.gravity
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(it.topMargin)
        }

        register(binding.btnAction) { model ->
            setVisible(model.actionTitle.isNotEmpty())
            view.text = model.actionTitle
            // Replaces any earlier listener on the button, so clicks call this model's callback.
            view.setOnClickListener {
                model.onClickCallback.invoke()
            }
        }
    }

    companion object : HolderFactory<EmptyMessageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): EmptyMessageHolder {
            return EmptyMessageHolder(viewGroup, inflater)
        }
    }
}
