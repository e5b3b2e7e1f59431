/*
 * Variant of SnapItemsHolder that registers only the horizontal list of RowSnapItems2Binding, with
 * no divider, title or more button. The list uses the same initializeRecyclerView and
 * updateRecyclerView helpers.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.common.AbstractListModel
import jp.pelvofen.databinding.RowSnapItems2Binding

abstract class SnapItemsHolder2<Model: AbstractListModel<*>, Parent: NBFragment<*>>(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractSnapItemsHolder<Model, RowSnapItems2Binding, Parent>(RowSnapItems2Binding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.recyclerview) { binder, model -> binder.updateRecyclerView(model) }.initializer {
            it.initializeRecyclerView()
        }
    }
}
