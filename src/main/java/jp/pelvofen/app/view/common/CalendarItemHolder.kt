/*
 * Binds one day cell of NBCalendarView. Each bind sets the cell height from viewHeight. Enabled
 * days get click handling, a ripple foreground, elevation and a light rounded background; disabled
 * days get a dark background and grey text. The selection ring and today marker are read from the
 * parent's model, and tapping a cell toggles that day in the model.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.databinding.RowCalendarDayBinding

class CalendarItemHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<NBCalendarView.CalendarItem, RowCalendarDayBinding, NBCalendarView>(
    RowCalendarDayBinding.inflate(inflater, viewGroup, false))
{
    /**
     * Written into the layout height on every bind, so while it is left at 0 the cell gets zero
     * height.
     */
    var viewHeight = 0
    override fun notifyItemChanged(model: NBCalendarView.CalendarItem) {
        itemView.layoutParams.height = viewHeight
        if (model.enabled){
            enableClick()
            itemView.setSafeForeground(ViewUtil.getDrawable(R.drawable.ripple))
            itemView.elevation = px(3).toFloat()
        }else{
            disableClick()
            itemView.setSafeForeground(null)
            itemView.elevation = 0f
        }
        super.notifyItemChanged(model)
    }
    init {

        register(binding.viewBackground){
            if (it.enabled){
                view.editAppearance {
                    editCorner(10, R.color.light)
                }
            }else {
                view.setBackgroundColor(ViewUtil.getColor(R.color.dark))
            }
        }

        register(binding.txtDay){
            view.text = it.date.day.toString()
            // Disabled takes priority over holiday: a disabled holiday is secondary_500, an
            // enabled holiday is red, and any other enabled day is secondary_900.
            view.setTextColor(ViewUtil.getColor(
                if (it.enabled.not()) R.color.secondary_500
                else if (it.isHolidays) R.color.red
                else R.color.secondary_900
            ))
            // Dummy cells keep their background but hide the day number.
            visible = !it.isDummy()
        }

        register(binding.viewSelected){
            visible = parent.model.contains(it)
        }.initializer {
            view.editAppearance {
                editStroke(R.color.primary_300, 2)
                setCornerRadius(px(10).toFloat())
            }
        }

        register(binding.viewToday){
            visible = parent.model.isToday(it)
        }

    }

    override fun onHolderClick(model: NBCalendarView.CalendarItem) {
        // Only the parent's model changes here; each cell's selection ring follows that model when
        // it is next bound.
        parent.model.toggle(model)
    }

    companion object : HolderFactory<CalendarItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            CalendarItemHolder(viewGroup, inflater)
    }

}
