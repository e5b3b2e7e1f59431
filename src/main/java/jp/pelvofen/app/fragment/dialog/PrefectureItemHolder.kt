/*
 * Renders a prefecture as a chip in PrefectureSelectionDialog. Its fill and stroke are restyled
 * from the item's toggle whenever the registered binding runs. A tap calls toggle(true) on that
 * same flag.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSearchConditionsToggleItemBinding

class PrefectureItemHolder(inflater: LayoutInflater) : NBHolder<PrefectureItem, RowSearchConditionsToggleItemBinding, PrefectureSelectionDialog>(
    RowSearchConditionsToggleItemBinding.inflate(inflater, null, false)
) {

    init {
        register(binding.txtMenu) { model ->
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            // Both margins pass 8 through px, which spaces the chips apart at the end side and
            // below.
            params.marginEnd = px(8)
            params.bottomMargin = px(8)

            view.text = model.value.name
            view.editAppearance {
                // A chip that is on gets primary fill and stroke colours, and one that is off gets
                // light fill and secondary stroke. Both use radius 16.
                editCorner(16, if (model.toggle.isTrue) R.color.primary_50 else R.color.light)
                editStroke(if (model.toggle.isTrue) R.color.primary_400 else R.color.secondary_300)
            }
        }
    }

    override fun onHolderClick(model: PrefectureItem) {
        // Only the model's flag changes here; the chip's look comes from the binding block above.
        model.toggle.toggle(true)
    }
}
