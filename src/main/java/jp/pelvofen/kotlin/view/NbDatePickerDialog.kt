/*
 * A date picker dialog limited to days from the first of January 2012 up to now. It is opened from
 * a DateModel and reports the pick to the given listener. instance builds the dialog and colors
 * its buttons once shown, onCreate sets the range, and onClick rebuilds the chosen day and skips
 * the listener when it falls outside that range.
 */
package jp.pelvofen.kotlin.view

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import java.util.Calendar

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.util.ViewUtil

import kotlin.jvm.JvmStatic

class NbDatePickerDialog(
        context: Context,
        val listener: DatePickerDialog.OnDateSetListener,
        year: Int,
        month: Int,
        dayOfMonth: Int
) : DatePickerDialog(context, listener, year, month, dayOfMonth) {

    companion object {
        @JvmStatic
        fun instance(ctx: Context, listener: DatePickerDialog.OnDateSetListener, date: DateModel): NbDatePickerDialog {
            // The picker's month is 0-based, so DateModel's month is shifted down: 3 opens on
            // index 2.
            val dialog = NbDatePickerDialog(ctx, listener, date.year, date.month - 1, date.day)
            // Buttons are colored in the show listener because getButton gives null before the
            // dialog is created.
            dialog.setOnShowListener { _ ->
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                    setTextColor(ViewUtil.getColor(R.color.primary_400))
                }
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                    setTextColor(ViewUtil.getColor(R.color.secondary_900))
                }
            }
            return dialog
        }
    }

    /**
     * The positive button checks the date against the picker's range before calling the listener,
     * which gets DateModel's 1-based month.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any other button does nothing here.
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> cancel()
            DialogInterface.BUTTON_POSITIVE -> {
                // Time of day is zeroed so the check below compares midnight with the midnight
                // minDate; out of range, the listener is not called.
                val date = DateModel(System.currentTimeMillis(), "yyyy/M/d")
                date.year = datePicker.year
                date.month = datePicker.month
                date.day = datePicker.dayOfMonth
                date.hour = 0
                date.minute = 0
                date.second = 0
                if (date.time > datePicker.maxDate || date.time < datePicker.minDate) {
                    return
                }
                datePicker.clearFocus()
                listener.onDateSet(datePicker, date.year, date.month, date.day)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 入力可能な日付の範囲設定
        val min = Calendar.getInstance()
        // The time of day is cleared to midnight, so the first day's pick (also at midnight) is not below it.
        min.set(2012, Calendar.JANUARY, 1, 0, 0, 0)
        min.set(Calendar.MILLISECOND, 0)
        // The current moment as max keeps future days out.
        datePicker.maxDate = System.currentTimeMillis()
        datePicker.minDate = min.time.time
    }
}
