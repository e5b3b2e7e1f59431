/*
 * Toggles a tag choice on tap and reports the new state through the model's toggle callback,
 * unless the parent model's limit for that category is already reached.
 */
package jp.pelvofen.app.fragment.dialog

import androidx.viewbinding.ViewBinding

import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.view.common.NBHolder

/**
 * 制限付きクラス
 */
abstract class AbstractDesignTagChoicesLimitedHolder<V : ViewBinding>(binding: V) :
    NBHolder<DesignTagChoicesModel, V, DesignTagChoicesDialog>(binding) {

    override fun onHolderClick(model: DesignTagChoicesModel) {
        if (parent.model.isLimited) {
            // 選択されているタグカテゴリー内のタグID配列を取得
            // また、既に選択されている場合は無視する
            parent.model.conditions.tags[model.tag.categoryId]?.takeIf { model.isSelected.isFalse && it.size >= model.limit }
                ?.let {
                    // Reached only for an unselected tag whose category already stores limit or
                    // more IDs, e.g. limit 3 with 3 stored refuses a fourth; selected tags can
                    // always be deselected.
                    AppToast.instance().error("${parent.model.category.name}は${model.limit}個までしか選べません")
                    model.notifyUpdate()
                    return
                }
        }
        model.isSelected.toggle()
        model.onToggleCallback(model.isSelected.isTrue, model.tag)
    }

}
