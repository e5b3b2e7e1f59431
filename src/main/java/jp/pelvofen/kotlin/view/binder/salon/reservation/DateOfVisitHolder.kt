/*
 * Binds a DateOfVisit item to the date row of the reservation confirmation, copying its date and
 * time into two TextViews unchanged, so any formatting must happen before the item reaches this
 * holder.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DateOfVisitHolder(viewGroup: ViewGroup, inflater: LayoutInflater): AbstractHolder<DateOfVisit, ReservationConfirmFragment>(inflater.inflate(R.layout.row_reservation_confirm_date, viewGroup, false)) {
    init {
        put<TextView>(R.id.txt_date) {
            this.view.text = it.date
        }

        put<TextView>(R.id.txt_time) {
            this.view.text = it.time
        }
    }

    companion object: HolderFactory<DateOfVisitHolder> {
        /**
         * Passes attachToRoot false, so the parent only supplies layout params and the row is not
         * attached here.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DateOfVisitHolder {
            return DateOfVisitHolder(viewGroup, inflater)
        }
    }
}
