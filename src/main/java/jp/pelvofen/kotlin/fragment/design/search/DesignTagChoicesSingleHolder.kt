/*
 * Provides a row for single-choice tag lists, showing the tag name and a choose mark on the
 * selected row only. A click first clears the parent's stored tag ids for this tag's category. It
 * adds this tag's id only if the tag was not already selected, deselects every other model and
 * then toggles this one.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.ViewBinder

class DesignTagChoicesSingleHolder(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractDesignTagChoicesHolder(inflater.inflate(R.layout.row_tag_choices_single, parent, false)) {
    init {
        put(R.id.txt_name) { binder: ViewBinder<TextView, DesignTagChoicesModel>, model: DesignTagChoicesModel
            -> binder.view.text = model.tag.name
        }
        put(R.id.btn_choose) { binder: ViewBinder<ImageView, DesignTagChoicesModel>, model: DesignTagChoicesModel
            ->
            binder.setVisible(View.INVISIBLE, model.isSelected.isTrue())
        }
    }

    override fun onHolderClick(model: DesignTagChoicesModel) {
        val tag = model.tag

        // 同カテゴリのすでに受けているものは削除する
        val ids: ArrayList<Int>? = parent.model.conditions.tags.get(tag.categoryId)
        ids?.clear()

        // タグ追加
        if (!model.isSelected.isTrue()) {
            parent.model.conditions.addPhotoTagId(tag.categoryId, tag.id)
        }

        // Unselect rest of the tags
        for (rest in parent.model.filter { m -> m != model }) {
            rest.isSelected.setFalse()
        }
        model.isSelected.toggle()
        // When just one tag may be chosen, choosing it leaves the screen at once, while
        // deselecting keeps the user here.
        if (model.isSelected.isTrue() && parent.model.taggingLimit == 1) {
            parent.onClickNavigation()
        }
    }

    companion object : HolderFactory<DesignTagChoicesSingleHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesSingleHolder {
            return DesignTagChoicesSingleHolder(viewGroup, inflater)
        }
    }
}
