/*
 * Shows a titled group of toggle items as chips in a flexbox. Each bind clears the flexbox and
 * builds a new ToggleItemHolder per item, so the chips always match the current list. Each child
 * holder shares this holder's parent trace.
 */
package jp.pelvofen.app.model.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSearchConditionsToggleItemsBinding

class ToggleItemsHolder<Parent: LifecycleOwner>(viewGroup: ViewGroup?, inflater: LayoutInflater):
    NBHolder<ToggleItems<*>, RowSearchConditionsToggleItemsBinding, Parent>(RowSearchConditionsToggleItemsBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Computed once on first use and then shared as every chip's margin on all four sides.
     */
    private val divider by lazy { px(4) }

    companion object: HolderFactory<ToggleItemsHolder<*>> {
        /**
         * Instances are built with LifecycleOwner as the parent type.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ToggleItemsHolder<LifecycleOwner>(viewGroup, inflater)
    }

    init {
        register(binding.viewFrame) {
        }.initializer {
            view.editAppearance {
                editCorner(4, R.color.secondary_100)
            }
        }

        register(binding.txtName) {
            view.text = it.title
        }

        register(binding.flexbox) {
            // Removing the old chips first stops them from piling up across binds.
            view.removeAllViews()
            it.forEach { model ->
                val holder = ToggleItemHolder<Parent>(inflater)
                view.addView(holder.itemView)
                (holder.itemView.layoutParams as FlexboxLayout.LayoutParams).apply {
                    leftMargin = divider
                    topMargin = divider
                    rightMargin = divider
                    bottomMargin = divider
                }
                // The parent trace is set before notifyItemChanged so the child has it when it
                // binds the model.
                holder.parentTraceable = this@ToggleItemsHolder.parentTraceable
                holder.notifyItemChanged(model)
            }
        }
    }


}
