/*
 * Binds a salon's photo, name, location and first-week availability into the inflated
 * share_salon_calendar view. Each put attaches a block to one child view by id, and the block
 * reads the bound SalonCalendarItem. A null schedule hides the availability label, the message and
 * the horizontal day list together. The day list takes its width from the window width, and each
 * day cell then takes its size from that list width.
 */
package jp.pelvofen.kotlin.view.binder.instagram

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.salon.reservation.Schedule
import jp.pelvofen.kotlin.model.salon.reservation.Schedules
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.CalenderHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

class SalonCalendarHolder(inflater: LayoutInflater) : AbstractHolder<SalonCalendarItem, HomeChildFragment<*>>(inflater.inflate(R.layout.share_salon_calendar, null, false)) {
    init {
        // If this comes back null, DividerItemDecoration keeps its default drawable.
        val divider = ViewUtil.getDrawable(R.drawable.divider_cream)
        // Scale the image to a square of the window height, then crop it horizontally to the window width
        put<ImageView, SalonCalendarItem>(R.id.img) {
            // Example: on a 1080x1920 window the photo becomes 1920x1920 and the crop starts at x
            // = 420. The window must be at least as tall as it is wide, because createBitmap
            // rejects a negative x.
            view.setImageBitmap(Bitmap.createBitmap(Bitmap.createScaledBitmap(it.imageBitmap, windowHeight, windowHeight, true), (windowHeight - windowWidth) / 2, 0, windowWidth, windowHeight))
        }
        put<TextView, SalonCalendarItem>(R.id.txt_name) {
            view.text = it.salon.name
        }
        put<TextView, SalonCalendarItem>(R.id.txt_station) {
            view.text = it.salon.stationText
            // Pin icon when the salon has no station, otherwise a train icon.
            view.setLeftDrawable(if (it.salon.station == null) R.drawable.ic_icon_pin else R.drawable.icon_train, 12, colorRes = R.color.secondary_500)
        }
        put<TextView, SalonCalendarItem>(R.id.txt_availability) {
            // Shown only when a schedule exists, in step with the message and the day list.
            setVisible(conditions = it.schedule != null)
            view.setLeftDrawable(R.drawable.ic_calendar, 14)
        }
        put<View, SalonCalendarItem>(R.id.txt_message) {
            setVisible(conditions = it.schedule != null)
        }
        put<RecyclerView, SalonCalendarItem>(R.id.recycler_view).initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            view.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply { divider?.let { setDrawable(it) } })
        }.update { item ->
            val schedule = item.schedule
            if (schedule == null) {
                // With no schedule the list is hidden and no adapter is built.
                state = BinderState.Gone
            } else {
                // The cell sizes below read this width, so it has to be set before the adapter
                // creates holders.
                view.layoutParams.width = windowWidth - px(32) * 2 - px(24) * 2
                // A new adapter is built on every update, holding at most seven entries.
                view.adapter = object : AbstractRecyclerAdapter(
                        RecyclerItemHolderGenerator<HomeChildFragment<*>>(inflater, parentTraceable).apply {
                            register(Schedule::class.java, CalenderHolder)
                        },
                        // Only the first week is shown
                        Schedules(schedule.salon).apply { addAll(schedule.take(7)) }) {
                    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                        super.onCreateViewHolder(holder)
                        // The cast holds because Schedule, mapped to CalenderHolder, is the only
                        // registered type.
                        val h = holder.holder as CalenderHolder
                        h.itemView.layoutParams.apply {
                            // Seven square cells share the list width minus h.px(6). If the width
                            // is 700 and h.px(6) gives 14, each cell is 98 by 98, and integer
                            // division drops any remainder.
                            width = (this@update.view.layoutParams.width - h.px(6)) / 7
                            height = width
                        }
                        (h.txtBinder.view as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_tiny))
                        (h.imgBinder.view as ImageView).layoutParams.apply {
                            width = h.px(16)
                            height = width
                        }
                    }
                }
            }
        }
    }
}
