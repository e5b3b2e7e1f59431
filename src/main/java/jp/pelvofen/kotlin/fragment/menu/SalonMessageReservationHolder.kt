package jp.pelvofen.kotlin.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.talk.Reservation
import jp.pelvofen.kotlin.view.ReservationStateView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.util.Dates

class SalonMessageReservationHolder(viewGroup: ViewGroup, inflater:LayoutInflater): AbstractHolder<Reservation, SalonMessageFragment>(inflater.inflate(R.layout.row_salon_message_reservation, viewGroup, false)) {
    companion object : HolderFactory<SalonMessageReservationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater:LayoutInflater) = SalonMessageReservationHolder(viewGroup, inflater)
    }

    init {
        put<ReservationStateView>(R.id.view_status) { reservation:Reservation -> view.update(reservation.status) }
        put<TextView>(R.id.txt_date) { reservation:Reservation ->
            view.text = ""
            reservation.reservedDate?.let {
                // The pattern gives month and day unpadded, the weekday in parentheses, then
                // 24-hour hours and minutes.
                view.text = Dates.format("M月d(E) HH:mm", it)
            }
        }
    }
}
