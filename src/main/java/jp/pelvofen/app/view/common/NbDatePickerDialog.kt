/*
 * Shows a date picker opened on a DateModel's date and limited to dates from 1 January 2012 up to
 * the moment the dialog is created. It reports a picked date only when that date lies within the
 * range. The factory colours the two buttons once the dialog is shown, onCreate sets the range,
 * and onClick checks the picked date against that range before calling the listener.
 */
package jp.pelvofen.app.view.common

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import java.util.Calendar
import jp.pelvofen.R
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.util.ViewUtil

class NbDatePickerDialog(context: Context, val listener: DatePickerDialog.OnDateSetListener,
                         year: Int, month: Int, dayOfMonth: Int
) : DatePickerDialog(context,
        listener,
        year,
        month,
        dayOfMonth) {
    companion object {
        @JvmStatic
        fun instance(ctx: Context, listener: DatePickerDialog.OnDateSetListener, date: DateModel): NbDatePickerDialog {
            // The picker takes a zero-based month, so date.month is lowered by one: a month of 4
            // is passed as 3.
            return NbDatePickerDialog(ctx, listener, date.year, date.month -1, date.day).apply {
                // The buttons are coloured in the show listener, after the dialog has built them.
                setOnShowListener {
                    getButton(DatePickerDialog.BUTTON_POSITIVE)
                            .setTextColor(ViewUtil.getColor(R.color.primary_400))
                    getButton(DatePickerDialog.BUTTON_NEGATIVE)
                            .setTextColor(ViewUtil.getColor(R.color.secondary_900))
                }
            }
        }
    }
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DatePickerDialog.BUTTON_NEGATIVE -> {
                // The negative button only cancels the dialog and never calls the listener.
                cancel()
            }
            DatePickerDialog.BUTTON_POSITIVE -> {
                // The picked date is copied into a model at midnight. The listener receives it
                // only if its time lies between the picker's minDate and maxDate; outside that
                // range the click reports nothing.
                DateModel(System.currentTimeMillis(), "yyyy/M/d").apply {
                    year = datePicker.year
                    month = datePicker.month
                    day = datePicker.dayOfMonth
                    hour = 0
                    minute = 0
                    second = 0
                }.takeIf { it.time <= datePicker.maxDate && it.time >= datePicker.minDate }
                        ?.also {
                            datePicker.clearFocus()
                            listener.onDateSet(datePicker, it.year, it.month, it.day)
                        }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        datePicker.apply {
            val minCal = Calendar.getInstance()
            // Month 0 is January; the time of day is cleared to midnight.
            minCal.set(2012, 0, 1, 0, 0, 0)
            minCal.set(Calendar.MILLISECOND, 0)
            // maxDate is the creation time, so no later date can be chosen.
            maxDate = System.currentTimeMillis()
            minDate = minCal.time.time
        }
    }
}
