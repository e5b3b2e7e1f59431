/*
 * Shows the date and time of a visit in a reservation confirmation row. The constructor inflates
 * the row layout into the given parent without attaching it. The init block registers one block
 * per text view, each copying a string from the DateOfVisit model.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationConfirmDateBinding

class DateOfVisitHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<DateOfVisit, RowReservationConfirmDateBinding, ReservationConfirmFragment>(RowReservationConfirmDateBinding.inflate(inflater, viewGroup, false)) {

  init {
    register(binding.txtDate) { model -> view.text = model.date }
    register(binding.txtTime) { model -> view.text = model.time }
  }

  /**
   * Lets generic list code build this holder through HolderFactory's generate.
   */
  companion object : HolderFactory<DateOfVisitHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DateOfVisitHolder(viewGroup, inflater)
  }
}
