/*
 * Shows a salon reservation button in the practitioner detail list. The bound model supplies the
 * salon id. Tapping the button opens the salon reservation screen from the parent fragment's host
 * activity.
 */
package jp.pelvofen.app.view.practitioner

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationButtonBinding

class ReservationButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ReservationButton, RowReservationButtonBinding, PractitionerDetailFragment>(RowReservationButtonBinding.inflate(inflater, viewGroup, false)) {

    init {
        // The click listener is set again on each bind, so a recycled row always opens the salon
        // of the model it currently shows.
        register(binding.btnReservation) { model ->
            view.setOnClickListener {
                SalonReservationActivity.startActivity(this@ReservationButtonHolder.parent.homeActivity, model.salon.id)
            }
        }
    }

    companion object : HolderFactory<ReservationButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ReservationButtonHolder(viewGroup, inflater)
    }
}
