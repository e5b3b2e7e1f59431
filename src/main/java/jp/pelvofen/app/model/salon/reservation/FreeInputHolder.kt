/*
 * Keeps a free-text demand field and the booking form's freeInput value in step. On bind, the
 * field text is set from the form while the watcher is detached. The watcher is then attached, so
 * each later edit writes the whole text back into the form. On destroy the watcher is detached and
 * dropped, so the next bind builds a fresh one.
 */
package jp.pelvofen.app.model.salon.reservation

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationDemandBinding

class FreeInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<FreeInputModel, RowReservationDemandBinding, ReservationConfirmFragment>(
        RowReservationDemandBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {

    /**
     * At most one watcher per holder. It is created on the first bind after construction or
     * destroy.
     */
    private var watcher: TextWatcher? = null

    init {
        register(binding.editDemand) { model ->
            if (watcher == null) {
                watcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Copies the full current text on every change; clearing the field stores
                        // an empty string.
                        model.form.freeInput = s.toString()
                    }
                }
            }
            // Detaching first keeps setText from firing onTextChanged and writing the restored
            // text back into the form during bind.
            view.removeTextChangedListener(watcher)
            view.setText(model.form.freeInput, TextView.BufferType.NORMAL)
            view.addTextChangedListener(watcher)
        }.destroy {
            // Clearing the reference after detaching means no stale listener stays on the view.
            view.removeTextChangedListener(watcher)
            watcher = null
        }

    }

    companion object : HolderFactory<FreeInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FreeInputHolder =
            FreeInputHolder(
                viewGroup,
                inflater
            )
    }
}
