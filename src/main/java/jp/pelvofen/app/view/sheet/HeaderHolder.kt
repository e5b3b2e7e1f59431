/*
 * Binds the Header marker to a row inflated from the rebooking menu header layout, and applies
 * editCorner styling with 4 and secondary_100 to the row when the holder is built.
 */
package jp.pelvofen.app.view.sheet

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.reservation.ReservationHistoryFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReBookingMenuHeaderBinding

class HeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<Header, RowReBookingMenuHeaderBinding, ReservationHistoryFragment>(
        RowReBookingMenuHeaderBinding.inflate(inflater, viewGroup, false)
    ) {
    init {
        itemView.editAppearance {
            editCorner(4, R.color.secondary_100)
        }
    }

    /**
     * RebookingBottomSheet registers this companion as Header's factory, so the recycler creates
     * these holders through generate.
     */
    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup : ViewGroup, inflater : LayoutInflater) : HeaderHolder {
            return HeaderHolder(viewGroup, inflater)
        }
    }
}
