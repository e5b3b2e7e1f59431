/*
 * Calendar cell for the time-selection dialog. A click passes the cell's Schedule to the dialog
 * through parent.set. notifyItemChanged then restyles the cell after the base binding,
 * highlighting the cell whose date equals the dialog's selected schedule date.
 */
package jp.pelvofen.app.view.salon

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.TimeSelectionDialog
import jp.pelvofen.app.model.salon.timeline.Schedule
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowReservationCalenderBinding

/**
 * 日時選択式ダイアログに表示するカレンダーのセルViewです。
 */
class CalendarHolderForTimeSelection(viewGroup: ViewGroup, inflater: LayoutInflater)
    : SimpleCalendarHolder<Schedule, TimeSelectionDialog<*>>(viewGroup, inflater) {

    /**
     * The companion object is the factory that builds these cells from a parent ViewGroup and an
     * inflater.
     */
    companion object : HolderFactory<CalendarHolderForTimeSelection> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = CalendarHolderForTimeSelection(viewGroup, inflater)
    }

    override fun onHolderClick(model: Schedule) {
        parent.set(model)
    }

    override fun notifyItemChanged(model: Schedule) {
        // The base binding runs first, so txtDate already holds the date text that the highlight
        // wraps.
        super.notifyItemChanged(model)
        val date = parent.selectedSchedule?.dateModel?.date
        val selected = date == model.dateModel.date
        if (selected) {
            itemView.setBackgroundColor(ViewUtil.getColor(R.color.primary_200))
            // The current text is wrapped in white font HTML, and the reservable icon is tinted
            // light.
            binding.txtDate.text = ViewUtil.html("<font color=\"#ffffff\">${binding.txtDate.text}</font>")
            binding.imgReservable.setColorFilter(ViewUtil.getColor(R.color.light), PorterDuff.Mode.SRC_IN)
        } else {
            // Resets the text to displayDate and removes the tint, which undoes the highlighted
            // text styling.
            binding.txtDate.text = model.displayDate
            binding.imgReservable.clearColorFilter()
        }
    }

}
