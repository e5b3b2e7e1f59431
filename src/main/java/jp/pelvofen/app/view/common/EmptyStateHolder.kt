/*
 * Renders an EmptyStateItem as a list row, with NBEmptyStateDelegate behaviour delegated to a new
 * NBEmptyStateEntity. On each notifyItemChanged it sizes the row, initialises the delegate from
 * the binding and the item's args, and registers an action callback. It then shows the empty-state
 * view.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import jp.pelvofen.databinding.EmptyStateBinding

class EmptyStateHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater,
) : NBHolder<EmptyStateItem, EmptyStateBinding, LifecycleOwner>(
    binding = EmptyStateBinding.inflate(inflater, viewGroup, false)
), NBEmptyStateDelegate by NBEmptyStateEntity() {

    override fun notifyItemChanged(model: EmptyStateItem) {
        super.notifyItemChanged(model)
        // Integer division, so a windowHeight of 1921 gives a height of 960.
        binding.root.layoutParams.height = windowHeight/2
        this@EmptyStateHolder.initEmptyStateView(binding, model.args)
        // The callback passes itemView to the item's listener and does nothing when
        // onClickEmptyAction is null.
        setOnClickEmptyStateAction { model.onClickEmptyAction?.onClick(itemView) }
        showEmptyStateView()
    }

    companion object : HolderFactory<EmptyStateHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): EmptyStateHolder {
            return EmptyStateHolder(viewGroup, inflater)
        }
    }
}
