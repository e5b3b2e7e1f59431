/*
 * Binds the treatment-date field of a nail note form. The text shows the validation's current
 * input, and touching the field opens a date picker instead of allowing typing. The picked date is
 * written back through the validation's execute, and the row is redrawn with notifyItemChanged so
 * the new text appears.
 */
package jp.pelvofen.kotlin.view.binder

import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.EditNailnoteFragment
import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation
import jp.pelvofen.kotlin.fragment.salon.InputValidationHolder
import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.NbDatePickerDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.util.Dates

/**
 * ネイルノートの日付入力  Holder
 */
class DateInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : InputValidationHolder<NailnoteValidation, EditNailnoteFragment>(viewGroup, inflater) {

    override val inputType: Int = InputType.TYPE_CLASS_NUMBER

    override fun updateLayoutInput(view: TextInputLayout, model: Validation<NailnoteValidation>) {
        view.hint = "施術日"
        // Returning true consumes touches on the layout, so it does no handling of its own.
        view.setOnTouchListener { v, event -> true }
    }

    override fun updateInputText(view: TextInputEditText, model: Validation<NailnoteValidation>) {
        view.setText(model.validation.input, TextView.BufferType.NORMAL)
        view.setLeftDrawable(R.drawable.ic_big_calendar, 12, color = R.color.secondary_500)
        // Every touch is consumed (the listener returns true), so the field's own touch handling,
        // and with it typing, never runs. Only ACTION_UP opens the picker, so one tap opens one
        // dialog rather than one per touch event.
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Starts from the stored ISO date with the time zeroed, so the saved value depends
                // only on the picked day.
                val date = DateModel(Dates.parseIsoDate(model.validation.input).time, "yyyy-MM-dd")
                date.hour = 0
                date.minute = 0
                date.second = 0
                NbDatePickerDialog.instance(context, { _, year, month, day ->
                    date.year = year
                    // The callback's month is one higher than DateModel expects. For example, a
                    // callback month of 3 is stored as 2.
                    date.month = month - 1
                    date.day = day
                    model.validation.execute(date.getDate())
                    notifyItemChanged(model)
                }, date).apply {
                    // Caps selection at the current moment, so future dates cannot be picked.
                    datePicker.maxDate = System.currentTimeMillis()
                    show()
                }
            }
            true
        }
    }

    companion object : HolderFactory<DateInputHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DateInputHolder = DateInputHolder(viewGroup, inflater)
    }
}
