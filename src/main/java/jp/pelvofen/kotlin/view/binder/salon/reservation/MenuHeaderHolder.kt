/*
 * Binds a MenuHeader to the reservation menu header row, inflating the layout without attaching it
 * to the parent. The init block registers one binder per child view, and all three read the same
 * Salon: its name goes to the text view, its booking value to the booking label, and the whole
 * salon to the station view.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.view.BookingLabelView
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

open class MenuHeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<MenuHeader, HomeChildFragment<*>>(
        inflater.inflate(R.layout.row_reservation_menu_header, viewGroup, false)
) {
    companion object : HolderFactory<MenuHeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = MenuHeaderHolder(viewGroup, inflater)
    }

    init {
        put<TextView>(R.id.txt_name) {
            view.text = it.salon.name
        }

        put<BookingLabelView>(R.id.txt_booking) {
            view.update(it.salon.booking)
        }

        put<StationView>(R.id.txt_station) { model ->
            view.update(model.salon)
        }
    }
}
