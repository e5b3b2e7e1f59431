/*
 * Inflates a fixed message row for the reservation confirmation screen. It is typed on the empty
 * DateOfVisitMessage model and registers no view blocks of its own. The companion lets callers
 * create it through HolderFactory's generate with a parent and an inflater.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationConfirmDateOfVisitMessageBinding

class DateOfVisitMessageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<DateOfVisitMessage, RowReservationConfirmDateOfVisitMessageBinding, ReservationConfirmFragment>(RowReservationConfirmDateOfVisitMessageBinding.inflate(inflater, viewGroup, false)) {
  companion object : HolderFactory<DateOfVisitMessageHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DateOfVisitMessageHolder(viewGroup, inflater)
  }
}
