/*
 * Shows a checkbox tied to the selection state of a NotesModel's validation. Each bind detaches
 * the old listener, copies the selected state into the checkbox, and then installs a listener that
 * toggles the validation.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.AbstractValidationHolder
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.ViewBinder

class NotesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractValidationHolder<NotesModel, ReservationConfirmFragment>(inflater.inflate(R.layout.row_reservation_notes, viewGroup, false), inflater) {

    init {
        put<AppCompatCheckBox, NotesModel>(R.id.checkbox,
                fun ViewBinder<AppCompatCheckBox, NotesModel>.(model: NotesModel) {
                    // 前に残っている listener を外さないと前の値が反映されてしまうので
                    view.setOnCheckedChangeListener(null)
                    view.isChecked = model.validation.selected
                    // This toggles rather than sets, so it stays in step with the checkbox only
                    // because isChecked was synced first.
                    view.setOnCheckedChangeListener({ _, _ -> model.validation.toggle() })
                })
    }

    /**
     * Gives AbstractValidationHolder view_check as the view id it asks for.
     */
    override fun getBelowViewIdForErrorHolder(): Int {
        return R.id.view_check
    }

    companion object : HolderFactory<NotesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NotesHolder {
            return NotesHolder(viewGroup, inflater)
        }
    }
}
