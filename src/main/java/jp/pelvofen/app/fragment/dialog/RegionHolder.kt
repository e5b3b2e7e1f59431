/*
 * List row holder for one region in the rough-area chooser: it shows the region's name and passes
 * taps on to the item's own click action. The companion object is the factory that builds a holder
 * from a parent view group and an inflater.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowChooseRoughAreaBinding

class RegionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ChooseRoughAreaDialog.RegionItem, RowChooseRoughAreaBinding, ChooseRoughAreaDialog>
        (RowChooseRoughAreaBinding.inflate(inflater,viewGroup,false)) {
    companion object : HolderFactory<RegionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RegionHolder {
            return RegionHolder(viewGroup,inflater)
        }
    }

    init {
        // The title shows the bound item's region name; the initializer gives the row a corner of
        // 4 in the dark colour.
        register(binding.txtTitle){
            view.text = it.region.name
        }.initializer {
            itemView.editAppearance {
                editCorner(4, R.color.dark)
            }
        }
    }

    override fun onHolderClick(model: ChooseRoughAreaDialog.RegionItem) {
        super.onHolderClick(model)
        // The base click handling runs first, then the item's action.
        model.onClickAction()
    }
}
