/*
 * Binds a ReservationCalender model to a salon detail row that shows its schedule as a horizontal
 * RecyclerView. The initializer block sets up the layout manager and divider, while each bind sets
 * a new AbstractRecyclerAdapter over model.schedule whose generator turns Schedule items into
 * CalenderHolder rows.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.ReservationCalender
import jp.pelvofen.kotlin.model.salon.reservation.Schedule
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.CalenderHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter

class ReservationCalenderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SalonDetailHolder<ReservationCalender>(
        inflater.inflate(R.layout.row_salon_detail_calender, viewGroup, false)) {

    init {
        // Loaded once per holder and shared by the divider decoration; when it is null the
        // decoration keeps its default drawable.
        val divider = ViewUtil.getDrawable(R.drawable.divider_cream)

        // ---- recyclerview ----
        put<RecyclerView>(R.id.recyclerview) { model ->
            view.adapter = AbstractRecyclerAdapter(RecyclerItemHolderGenerator(inflater, parentTraceable).apply {
                // Schedule is the only type registered with this generator.
                register(Schedule::class.java, CalenderHolder)
            }, model.schedule)
        }.initializer {
            // Horizontal and not reversed, so the first schedule entry sits at the start edge.
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            view.addItemDecoration(DividerItemDecoration(context, RecyclerView.HORIZONTAL).apply {
                divider?.let { setDrawable(it) }
            })
        }
    }

    /**
     * Lets the class be handed to a generator as a HolderFactory, the same way CalenderHolder is
     * registered above.
     */
    companion object : HolderFactory<ReservationCalenderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReservationCalenderHolder = ReservationCalenderHolder(viewGroup, inflater)
    }
}
