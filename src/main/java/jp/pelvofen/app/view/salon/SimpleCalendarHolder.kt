/*
 * Base holder for one day cell of a compact reservation calendar, shared by any Schedule subtype
 * and parent type. Registered binders fill in the date text and an availability icon from the
 * schedule's mark. After base binding, the cell background is set from that same mark.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsScheduleSimpleCalendarItemRecordMark
import jp.pelvofen.app.model.salon.timeline.Schedule
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationCalenderBinding

abstract class SimpleCalendarHolder<Item : Schedule, T : Any>(
    viewGroup: ViewGroup, inflater: LayoutInflater
) : NBHolder<Item, RowReservationCalenderBinding, T>(RowReservationCalenderBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtDate) { model ->
            view.text = model.displayDate
        }
        register(binding.imgReservable) { model ->
            view.setImageDrawable(ViewUtil.getDrawable(when(model.mark) {
                ServicesSalonsScheduleSimpleCalendarItemRecordMark.OFF -> R.drawable.ic_calender_off
                ServicesSalonsScheduleSimpleCalendarItemRecordMark.NONE -> R.drawable.ic_calender_none
                ServicesSalonsScheduleSimpleCalendarItemRecordMark.FEW -> R.drawable.ic_calender_few
                ServicesSalonsScheduleSimpleCalendarItemRecordMark.SOME -> R.drawable.ic_calender_some
                ServicesSalonsScheduleSimpleCalendarItemRecordMark.MANY -> R.drawable.ic_calender_many
            }))
        }
    }

    override fun notifyItemChanged(model: Item) {
        super.notifyItemChanged(model)
        // The colour is set on every bind, so a recycled cell never keeps the previous day's
        // colour; OFF and NONE both use secondary_200.
        itemView.setBackgroundColor(when(model.mark) {
            ServicesSalonsScheduleSimpleCalendarItemRecordMark.OFF -> ViewUtil.getColor(R.color.secondary_200)
            ServicesSalonsScheduleSimpleCalendarItemRecordMark.NONE -> ViewUtil.getColor(R.color.secondary_200)
            else -> ViewUtil.getColor(R.color.light)
        })

    }
}
