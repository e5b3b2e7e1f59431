package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowTagChoicesSingleBinding

class DesignTagChoicesSingleHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<DesignTagChoicesModel, RowTagChoicesSingleBinding, DesignTagChoicesDialog>(
    RowTagChoicesSingleBinding.inflate(inflater, viewGroup, false)
) {
    companion object : HolderFactory<DesignTagChoicesSingleHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesSingleHolder {
            return DesignTagChoicesSingleHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtName) {
            view.text = it.tag.name
        }
        register(binding.btnChoose) {
            setVisible(View.INVISIBLE, it.isSelected.isTrue)
        }
    }

    /**
     * Single-choice click: the category keeps only this tag, and every other row is shown as
     * unselected.
     */
    override fun onHolderClick(model: DesignTagChoicesModel) {
        val modelTag = model.tag

        // Single choice: drop any previously chosen tag of this category
        parent.model.conditions.tags[modelTag.categoryId]?.clear()

        // Runs after the clear, so this id becomes the only one held for the category; skipped
        // when the click turns the selected row off.
        if (!model.isSelected.isTrue) parent.model.conditions.addPhotoTagId(modelTag.categoryId, modelTag.id)

        // Gathers every row except the clicked one before resetting them, so the clicked row's
        // state is left for the toggle below.
        ArrayList<DesignTagChoicesModel>().run {
            for (dtm: DesignTagChoicesModel in parent.model) {
                if (dtm != model) add(dtm)
            }

            forEach {
                it.isSelected.setFalse()
            }
        }

        // Toggles rather than sets, so a second click on the selected row turns it off.
        model.isSelected.toggle()
    }
}
