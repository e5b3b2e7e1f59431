/*
 * Extends the simple salon card with a walking time from the current location. It logs an
 * analytics event before the base class handles the tap.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.model.salon.search.SimpleSalonCard
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory

class NearbySalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SimpleSalonCardHolder(viewGroup, inflater) {

    init {
        register(binding.txtStation) { model ->
            val transitTime = model.item.stations.firstOrNull()?.transitTime
            setVisible(transitTime != null)
            view.text = String.format("現在地から徒歩%d分", transitTime)
        }.initializer { view.setLeftDrawable(R.drawable.ic_icon_pin, 12, colorRes = R.color.secondary_500) }
    }

    override fun onHolderClick(model: SimpleSalonCard) {
        FirebaseManager.Event.ActionTapSearchSalonTopNearBy.send()
        super.onHolderClick(model)
    }

    companion object : HolderFactory<NearbySalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NearbySalonHolder {
            return NearbySalonHolder(viewGroup, inflater)
        }
    }
}
