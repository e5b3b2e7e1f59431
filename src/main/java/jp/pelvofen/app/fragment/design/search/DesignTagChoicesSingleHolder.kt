/*
 * Binds a single-choice tag row in DesignTagChoicesFragment, where choosing a tag makes it the
 * only tag of its category in the parent's search conditions. The row shows the tag name, and the
 * choose marker is visible only while the row is selected.
 */
package jp.pelvofen.app.fragment.design.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowTagChoicesSingleBinding

class DesignTagChoicesSingleHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<DesignTagChoicesModel, RowTagChoicesSingleBinding, DesignTagChoicesFragment>(
    RowTagChoicesSingleBinding.inflate(inflater, viewGroup, false)
) {

    companion object : HolderFactory<DesignTagChoicesSingleHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesSingleHolder {
            return DesignTagChoicesSingleHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtName) { model ->
            view.text = model.tag.name
        }
        register(binding.btnChoose) { model ->
            setVisible(View.INVISIBLE, model.isSelected.isTrue)
        }
    }


    /**
     * Clears this category's tag ids before adding this tag, so the conditions hold only this tag
     * for the category. A click that turns the selected row off adds nothing.
     */
    override fun onHolderClick(model: DesignTagChoicesModel) {
        val tag = model.tag
        // The category is cleared before the selection check, so tapping the row that is already
        // selected leaves the category empty. The ?. skips a category that has no entry.
        parent.model.conditions.tags.get(tag.categoryId)?.clear()
        if (!model.isSelected.isTrue) parent.model.conditions.addPhotoTagId(tag.categoryId, tag.id)
        // For example, tapping unselected B while A is selected sets A to false and then toggles B
        // on. Tapping B again toggles it off.
        parent.model.filterNot { it == model }.forEach { it.isSelected.setFalse() }
        model.isSelected.toggle()
    }
}
