/*
 * Holder base whose click toggles a tag's selection. It refuses the click when the parent's mode
 * is limited and the category already holds its limit.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.view.View

import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class AbstractDesignTagChoicesLimitedHolder(itemView: View) : AbstractHolder<DesignTagChoicesModel, DesignTagChoicesFragment>(itemView) {

    override fun onHolderClick(model: DesignTagChoicesModel) {
        if (parent.model.mode.isLimited) {
            val selectedList = parent.model.conditions.tags[model.tag.categoryId]
            // With limit 2 and two tags selected, selecting a third is refused. Deselecting always
            // goes through.
            if (selectedList != null && model.isSelected.isFalse && selectedList.size >= model.limit) {
                AppToast.instance().error(parent.model.category.name + "は" + model.limit + "つ以上選択できません")
                model.notifyUpdate()
                return
            }
        }
        model.isSelected.toggle()
    }
}
