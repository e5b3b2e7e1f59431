/*
 * Displays one prefecture row in ChooseRoughAreaDialog. The registered binding writes the
 * prefecture name into the title view. A tap is passed on to the item's own click action, together
 * with its prefecture value.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowChooseRoughAreaBinding

class PrefectureHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<ChooseRoughAreaDialog.PrefectureItem, RowChooseRoughAreaBinding, ChooseRoughAreaDialog>(
    RowChooseRoughAreaBinding.inflate(inflater, viewGroup, false)
) {

    /**
     * The companion object lets callers create holders through the HolderFactory interface instead
     * of the constructor, and generate passes both arguments straight through.
     */
    companion object : HolderFactory<PrefectureHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PrefectureHolder {
            return PrefectureHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtTitle) {
            view.text = it.value.name
        }.initializer {
            // The whole row, not just the title, gets a corner radius of 4 and the dark colour.
            itemView.editAppearance {
                editCorner(4, R.color.dark)
            }
        }
    }

    override fun onHolderClick(model: ChooseRoughAreaDialog.PrefectureItem) {
        // The base click handling runs first, and then the item's callback receives the wrapped
        // prefecture.
        super.onHolderClick(model)
        model.onClickAction.invoke(model.value)
    }
}
