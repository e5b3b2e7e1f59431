/*
 * Renders a salon card for nearby results, filling the station text with walking minutes from the
 * current location and a pin icon. The companion object is the factory that creates these holders
 * from a parent and an inflater.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class NearbySalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SalonCardHolder(viewGroup, inflater) {

    companion object : HolderFactory<NearbySalonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NearbySalonHolder =
            NearbySalonHolder(viewGroup, inflater)
    }

    init {
        put<TextView>(R.id.txt_station) { model ->
            val transitTime = model.item.salon.transitTime
            // The station row shows only when a transit time exists.
            setVisible(visible = transitTime != null)
            view.text = String.format("現在地から徒歩%d分", transitTime)
            view.setLeftDrawable(R.drawable.ic_icon_pin, 12, color = R.color.secondary_500)
        }
    }
}
