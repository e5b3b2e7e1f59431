/*
 * Shows a salon's booking terms. BookingLabelView renders the booking object, and a message line
 * states how the reservation gets confirmed.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.BookingLabel
import jp.pelvofen.kotlin.view.BookingLabelView
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class BookingLabelHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        SalonDetailHolder<BookingLabel>(inflater.inflate(R.layout.row_salon_detail_repeat, viewGroup, false)) {

    companion object : HolderFactory<BookingLabelHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): BookingLabelHolder {
            return BookingLabelHolder(viewGroup, inflater)
        }
    }

    init {
        put<BookingLabelView>(R.id.txt_booking ) { label -> view.update(label.booking) }
        put<TextView>(R.id.txt_booking_message ) { label ->
            view.text = when {
                label.booking.isOnlyRegularCustomers -> "新規のご予約は停止中です"
                label.booking.isInstant -> "予約送信と同時に日付が確定します"
                else -> "サロンからの連絡をもって予約が確定します"
            }
        }
    }
}
