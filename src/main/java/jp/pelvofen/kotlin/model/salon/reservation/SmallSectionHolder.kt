/*
 * Builds the list row for a small section heading on the reservation confirm screen from
 * row_small_section; the companion object serves as the HolderFactory that creates these holders.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SmallSectionHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
        : AbstractHolder<SmallSection, ReservationConfirmFragment>(inflater.inflate(R.layout.row_small_section, viewGroup, false)) {

    init {
        // Binds txt_title to the section's title.
        put<TextView>(R.id.txt_title, { view.text = it.title })
    }

    companion object : HolderFactory<SmallSectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SmallSectionHolder = SmallSectionHolder(viewGroup, inflater)

    }

}
