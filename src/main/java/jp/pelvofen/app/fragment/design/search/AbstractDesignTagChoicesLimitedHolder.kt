/*
 * Handles clicks on tag choice rows, enforcing the per-category selection limit before a tag is
 * toggled and the change is reported.
 */
package jp.pelvofen.app.fragment.design.search

import androidx.viewbinding.ViewBinding

import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.view.common.NBHolder

abstract class AbstractDesignTagChoicesLimitedHolder<V : ViewBinding> constructor(binding: V)
    : NBHolder<DesignTagChoicesModel, V, DesignTagChoicesFragment>(binding) {
    override fun onHolderClick(model: DesignTagChoicesModel) {
        if (parent.model.isLimited) {
            parent.model.conditions.tags[model.tag.categoryId]?.let { tags ->
                val count = if (model.isSelected.isFalse && tags.size >= model.limit) tags else null
                count?.let {
                    AppToast.instance().error("${parent.model.category.name}は${model.limit}個までしか選べません")
                    model.notifyUpdate()
                    return
                }
            }
        }
        model.isSelected.toggle()
        model.onToggleCallback(model.isSelected.isTrue, model.tag)
    }
}
