/*
 * Binds a FreeWordItem to a chip view that shows its word in a rounded, outlined style, with a
 * remove button that deletes that word from the conditions.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater

import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.SearchConditionsForRelatedToSalonDialog
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowFreewordItemBinding

class FreeWordItemHolder(
    inflater: LayoutInflater
)
: NBHolder<FreeWordItem, RowFreewordItemBinding, SearchConditionsForRelatedToSalonDialog<*>>(
    RowFreewordItemBinding.inflate(inflater, null, false)
) {
    init {
        register(binding.txtKeyword) {
            view.text = it.keyword
        }.initializer {
            view.editAppearance {
                editCorner(16, R.color.light)
                editStroke(R.color.secondary_300)
            }
        }

        register(binding.btnRemove) { model ->
            view.setOnClickListener {
                // The observer that FreeWordHolder registers on the item forwards this removal to
                // the FreeWord model.
                model.remove(model.keyword)
            }
        }
    }
}
