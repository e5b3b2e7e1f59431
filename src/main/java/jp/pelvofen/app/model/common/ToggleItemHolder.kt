/*
 * Binds one ToggleItem as a rounded chip with a 16 corner. The block reads contains() to pick
 * fill, stroke and text colors, so a selected item gets pink fill, a primary stroke and dark text,
 * and an unselected item gets white fill and a gray stroke. A click calls toggle on the item.
 */
package jp.pelvofen.app.model.common

import android.view.LayoutInflater
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSearchConditionsToggleItemBinding

class ToggleItemHolder<Parent>(inflater: LayoutInflater):
    NBHolder<ToggleItem<*, *>, RowSearchConditionsToggleItemBinding, Parent>(RowSearchConditionsToggleItemBinding.inflate(inflater, null, false)) {

    init {
        register(binding.txtMenu) {
            view.text = it.text
            view.editAppearance {
                editCorner(16, if (it.contains()) R.color.pink_25 else R.color.surface_white)
                editStroke(if (it.contains()) R.color.primary_light else R.color.gray_200)
            }
            view.setTextColor(ViewUtil.getColor(if (it.contains()) R.color.primary_dark else R.color.text_light))
        }
    }

    override fun onHolderClick(model: ToggleItem<*, *>) {
        model.toggle()
    }
}
