/*
 * Holder for a row with a divider, a title and a "more" button above a horizontally scrolling
 * list, as sketched below. Each view is registered with a helper called on its binder:
 * updateDivider, updateTitle, updateMoreButton or updateRecyclerView. The class is abstract, so
 * concrete subclasses fix Model and Parent.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.common.AbstractListModel
import jp.pelvofen.databinding.RowSnapItemsBinding

// リストタイトルと、それに紐づく横にスクロールするリスト用holder
// (例) -- title1 -- ---------- more ----
//       [ item1, item2, item3, item4, ...]
//     -- title2 -- ---------- more ----
//       [ item1, item2, item3, item4, ...]
//     -- title3 -- ---------- more ----
//       [ item1, item2, item3, item4, ...]
abstract class SnapItemsHolder<Model: AbstractListModel<*>, Parent: NBFragment<*>>(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractSnapItemsHolder<Model, RowSnapItemsBinding, Parent>(RowSnapItemsBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.viewDivider) { binder, model -> binder.updateDivider(model) }
        register(binding.txtTitle) { binder, model -> binder.updateTitle(model) }
        register(binding.btnMore) { binder, model -> binder.updateMoreButton(model) }
        // List setup goes through initializeRecyclerView in the initializer block, kept apart from
        // the per-model updateRecyclerView call in the bind block.
        register(binding.recyclerview) { binder, model -> binder.updateRecyclerView(model) }.initializer {
            it.initializeRecyclerView()
        }
    }
}
