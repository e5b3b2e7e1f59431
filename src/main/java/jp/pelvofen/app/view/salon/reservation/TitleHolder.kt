/*
 * View holder for the title row of the reservation confirmation list; it only inflates the row
 * layout into the parent, binds no model fields, and is created through its companion factory.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationConfirmTitleBinding

class TitleHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<TitleItem, RowReservationConfirmTitleBinding, ReservationConfirmFragment>(RowReservationConfirmTitleBinding.inflate(inflater, viewGroup, false)) {

    companion object: HolderFactory<TitleHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TitleHolder(viewGroup, inflater)
    }
}
