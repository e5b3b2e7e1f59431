/*
 * Shows one Schedule day from row_reservation_calender: the date text, an icon picked from the
 * schedule's mark, and a row background colour also picked from the mark. Both binders are
 * registered in init, and tapping the row opens the salon reservation screen for the schedule's
 * salonId.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.salon.reservation.Schedule
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

class CalenderHolder(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<Schedule, HomeChildFragment<*>>(inflater.inflate(R.layout.row_reservation_calender, parent, false)) {

    companion object : HolderFactory<CalenderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CalenderHolder {
            return CalenderHolder(viewGroup, inflater)
        }
    }

    val txtBinder: ViewBinder<TextView, Schedule> = Binder<TextView>(R.id.txt_date).update {
        view.text = it.date
    }

    val imgBinder: ViewBinder<ImageView, Schedule> = Binder<ImageView>(R.id.img_reservable).update {
        // This when has no else branch, so each mark value needs its own case here for the code to
        // compile; for example, FEW maps to ic_calender_few.
        view.setImageDrawable(ViewUtil.getDrawable(when (it.mark) {
            Schedule.Mark.OFF -> R.drawable.ic_calender_off
            Schedule.Mark.NONE -> R.drawable.ic_calender_none
            Schedule.Mark.FEW -> R.drawable.ic_calender_few
            Schedule.Mark.SOME -> R.drawable.ic_calender_some
            Schedule.Mark.MANY -> R.drawable.ic_calender_many
        }))
    }

    init {
        put(txtBinder); put(imgBinder)
    }

    /**
     * After the superclass handling, tints the whole row: OFF and NONE share secondary_200, while
     * FEW, SOME and MANY all get light.
     */
    override fun notifyItemChanged(model: Schedule) {
        super.notifyItemChanged(model)
        itemView.setBackgroundColor(ViewUtil.getColor(when (model.mark) {
            Schedule.Mark.OFF, Schedule.Mark.NONE -> R.color.secondary_200
            else -> R.color.light
        }))
    }

    override fun onHolderClick(model: Schedule) {
        super.onHolderClick(model)

        // The screen is started from the parent fragment's homeActivity, keyed by the tapped
        // schedule's salonId.
        SalonReservationActivity.startActivity(parent.homeActivity, model.salonId)
    }
}
