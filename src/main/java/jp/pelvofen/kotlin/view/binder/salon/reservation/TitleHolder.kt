/*
 * Inflates the title row of the reservation confirmation list. It adds no view bindings of its
 * own, so the layout's own content is shown for each TitleItem.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * The row is inflated against viewGroup for its layout params but not attached to it; attaching is
 * left to the caller.
 */
class TitleHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<TitleItem, ReservationConfirmFragment>(
    inflater.inflate(R.layout.row_reservation_confirm_title, viewGroup, false)) {
    companion object: HolderFactory<TitleHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TitleHolder {
            return TitleHolder(viewGroup, inflater)
        }
    }

}
