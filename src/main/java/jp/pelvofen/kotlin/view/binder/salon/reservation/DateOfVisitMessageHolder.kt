/*
 * Shows the date-of-visit message row, whose content comes entirely from its layout.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * No put bindings are registered, so nothing from the DateOfVisitMessage item reaches the views.
 */
class DateOfVisitMessageHolder(viewGroup: ViewGroup, inflater: LayoutInflater): AbstractHolder<DateOfVisitMessage, ReservationConfirmFragment>(inflater.inflate(R.layout.row_reservation_confirm_date_of_visit_message, viewGroup, false)) {
    companion object: HolderFactory<DateOfVisitMessageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DateOfVisitMessageHolder {
            return DateOfVisitMessageHolder(viewGroup, inflater)
        }
    }
}
