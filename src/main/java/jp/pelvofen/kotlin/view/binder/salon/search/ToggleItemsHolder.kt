/*
 * Renders one titled group of toggle items as a section of the salon search conditions dialog. The
 * companion object creates the holder inside a given parent. On binding, the title goes to
 * txt_name. Each item in the group becomes a child ToggleItemHolder in the flexbox, which is
 * emptied first so that binding again does not stack up old chips.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class ToggleItemsHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<ToggleItems<*>, SalonSearchConditionsDialog>(
        inflater.inflate(R.layout.row_salon_search_other, viewGroup, false)) {

    /**
     * Margin for every side of each chip, computed on first use from px(4). Two neighbouring chips
     * therefore sit two margins apart.
     */
    internal val divider: Int by lazy {
        px(4)
    }

    companion object : HolderFactory<ToggleItemsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            ToggleItemsHolder(viewGroup, inflater)
    }

    init {
        put<AppCompatTextView>(R.id.txt_name) { items ->
            view.text = items.title
        }
        put<FlexboxLayout>(R.id.flexbox) { items ->
            view.removeAllViews()
            items.forEach { item ->
                val holder = ToggleItemHolder(inflater)
                // The row must be added before its params are read. addView gives it FlexboxLayout
                // params, which the cast below needs.
                view.addView(holder.itemView)
                (holder.itemView.layoutParams as FlexboxLayout.LayoutParams).apply {
                    leftMargin = divider
                    topMargin = divider
                    rightMargin = divider
                    bottomMargin = divider
                }
                // Copied before notifyItemChanged so the child sees the same parent as this holder
                // while it binds.
                holder.parentTraceable = parentTraceable
                holder.notifyItemChanged(item)
            }
        }
    }
}
