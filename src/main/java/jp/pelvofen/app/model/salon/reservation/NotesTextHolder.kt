/*
 * Binds a NotesTextModel's booking notice into the notes row inflated from
 * RowReservationNotesTextBinding. The companion serves as the factory that builds these holders
 * for a parent ViewGroup.
 */
package jp.pelvofen.app.model.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationNotesTextBinding

class NotesTextHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<NotesTextModel, RowReservationNotesTextBinding, ReservationConfirmFragment>(
    RowReservationNotesTextBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<NotesTextHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NotesTextHolder {
            return NotesTextHolder(viewGroup, inflater)
        }
    }

    init {
        // The lambda copies the bound model's bookingNotice into the txtNotes view.
        register<TextView>(binding.txtNotes) {
            view.text = it.bookingNotice
        }
    }
}
