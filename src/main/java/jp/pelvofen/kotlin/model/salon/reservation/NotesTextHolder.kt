/*
 * Shows a booking notice string in a text view. It sets no listeners, so binding is a plain text
 * copy that needs no cleanup when the holder is destroyed.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class NotesTextHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<NotesTextModel, ReservationConfirmFragment>(inflater.inflate(R.layout.row_reservation_notes_text, viewGroup, false)) {

    init {
        put<TextView, NotesTextModel>(R.id.txt_notes,
                fun ViewBinder<TextView, NotesTextModel>.(model: NotesTextModel) {
                    // Set on each bind, so a recycled row never keeps the previous notice.
                    view.text = model.bookingNotice
                })
    }

    companion object : HolderFactory<NotesTextHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NotesTextHolder {
            return NotesTextHolder(viewGroup, inflater)
        }
    }
}
