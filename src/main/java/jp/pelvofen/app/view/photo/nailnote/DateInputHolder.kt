/*
 * Shows the treatment-date row of the nail note editor as a text field that is filled only from a
 * date picker. Binding registers this holder with the item's TextInputVerification model so it
 * receives verification errors, and copies the model's text into the field. A tap parses that
 * text, opens the picker at that date, and writes the chosen date back through the model's enter
 * method before redrawing the row.
 */
package jp.pelvofen.app.view.photo.nailnote

import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.activity.EditNailnoteFragment
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NbDatePickerDialog
import jp.pelvofen.databinding.RowEditInputBinding
import java.util.Date

class DateInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<DateInputItem, RowEditInputBinding, EditNailnoteFragment>(RowEditInputBinding.inflate(inflater, viewGroup, false)),
        ThrowVerificationResult.Receivable {

    /**
     * Clears the old message first, so a null result removes any earlier error.
     */
    override fun receive(error: ResponseError?) {
        binding.layoutInput.error = null
        if (error == null)
            return
        binding.layoutInput.error = error.message
    }

    init {
        register(binding.layoutInput) { item ->
            view.hint = "施術日"
            // Unregistering before registering keeps a rebound holder from being registered twice
            // with the same model.
            item.model.throwVerificationResult.unregister(this@DateInputHolder)
            item.model.throwVerificationResult.register(this@DateInputHolder)
            // Called only after registering, so whatever this update sends out reaches this
            // holder.
            item.model.model.notifyUpdate()
            view.setOnTouchListener{ _, _ -> true}
        }
        register(binding.input) { item ->
            view.inputType = InputType.TYPE_CLASS_NUMBER
            // The model is detached while setText runs so the bound text is not fed back into it,
            // then attached again below.
            view.removeTextChangedListener(item.model)
            view.setText(item.model.input, TextView.BufferType.NORMAL)
            view.setLeftDrawable(R.drawable.ic_big_calendar, 12, colorRes = R.color.secondary_500)
            view.addTextChangedListener(item.model)
            // Tapping the field opens a date picker instead of editing the text directly
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Text that doesn't parse as an ISO date opens the picker at the current time.
                    val date: Date? = Dates.parseIsoDate(item.model.input)
                    val model = DateModel(date?.time ?: System.currentTimeMillis(), "yyyy-MM-dd")
                    model.hour = 0
                    model.minute = 0
                    model.second = 0
                    val dialog = NbDatePickerDialog.instance(context, { _, year, month, day ->
                        model.year = year
                        // The picker's month is stored one lower, so 3 from the picker becomes 2
                        // in the model.
                        model.month = month - 1
                        model.day = day
                        item.model.enter(model.date)
                        notifyItemChanged(item)
                    }, model)
                    // Dates after the current moment can't be picked.
                    dialog.datePicker.maxDate = System.currentTimeMillis()
                    dialog.show()
                }
                // Returning true for every event, not only ACTION_UP, consumes all touches on the
                // field.
                true
            }
        }
    }

    companion object : HolderFactory<DateInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            DateInputHolder(viewGroup, inflater)
    }
}
