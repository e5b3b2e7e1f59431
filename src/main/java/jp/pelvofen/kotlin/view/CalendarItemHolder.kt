/*
 * Binds one NBCalendarView.CalendarItem to a row_calendar_day cell. The init block sets the
 * background, day number and colour, and the selected and today markers from each item, reading
 * selection and today state from parent.model. notifyItemChanged sizes the cell to viewHeight and
 * sets click, ripple and elevation from enabled before calling super. A click toggles the item in
 * parent.model.
 */
package jp.pelvofen.kotlin.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setSafeForeground
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class CalendarItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
	: AbstractHolder<NBCalendarView.CalendarItem, NBCalendarView>(
		inflater.inflate(R.layout.row_calendar_day,
				viewGroup,
				false)) {

	init {

		put<View>(R.id.view_background) {
			if (it.enabled) {
				view.setBackgroundResource(R.drawable.bg_calendar_day)
			} else {
				view.setBackgroundColor(ViewUtil.getColor(R.color.dark))
			}
		}

		put<TextView>(R.id.txt_day) {
			view.text = it.date.day.toString()
			view.setTextColor(ViewUtil.getColor(
					when {
						// Disabled is checked first, so a disabled holiday gets secondary_500, not
						// red.
						!it.enabled  -> R.color.secondary_500
						it.isHolidays -> R.color.red
						else         -> R.color.secondary_900
					}
			))


			setVisible(conditions = *booleanArrayOf(!it.isDummy))
		}

		put<View>(R.id.view_selected) {
			setVisible(conditions = *booleanArrayOf(parent.model.contains(it)))
		}


		put<View>(R.id.view_today) {
			setVisible(conditions = *booleanArrayOf(parent.model.isToday(it)))
		}

	}


	companion object : HolderFactory<CalendarItemHolder> {
		override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
				: CalendarItemHolder =
			CalendarItemHolder(viewGroup, inflater)
	}

	/**
	 * Applied as the cell height on every notifyItemChanged; left at 0 it gives a zero height.
	 */
	var viewHeight : Int = 0

	override fun notifyItemChanged(model: NBCalendarView.CalendarItem) {
		itemView.layoutParams.height = viewHeight
		if ( model.enabled) {
			enableClick()
			itemView.setSafeForeground(ViewUtil.getDrawable(R.drawable.ripple))
			itemView.elevation = px(3)
		} else {
			disableClick()
			itemView.setSafeForeground(null)
			itemView.elevation = 0f
		}

		super.notifyItemChanged(model)
	}

	override fun onHolderClick(model: NBCalendarView.CalendarItem) {
		parent.model.toggle(model)
	}


}
