/*
 * Builds a two-column text row from row_text for the reservation confirm screen, filled from a
 * TextModel; the companion object serves as its HolderFactory.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class TextHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
        : AbstractHolder<TextModel, ReservationConfirmFragment>(inflater.inflate(R.layout.row_text, viewGroup, false)) {

    init {
        put<TextView>(R.id.txt_left, { view.text = it.leftText })
        // Only the right TextView takes the model's color; the left one is never recolored here.
        put<TextView>(R.id.txt_right, {
            view.text = it.rightText
            view.setTextColor(it.textColor)
        })
    }

    companion object : HolderFactory<TextHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TextHolder = TextHolder(viewGroup, inflater)
    }

}
