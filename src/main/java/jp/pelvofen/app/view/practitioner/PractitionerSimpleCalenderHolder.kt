/*
 * Shows a practitioner's schedules as a horizontal row of calendar cells. The register block
 * installs a fresh AbstractRecyclerAdapter on each bind. Its generator maps PractitionerSchedule
 * items to PractitionerCalendarHolder, and the PractitionerSchedules model is passed in as the
 * adapter's data. The initializer block sets up the horizontal layout manager and the divider
 * decoration. set applies a BinderState to both the calendar frame and the list.
 */
package jp.pelvofen.app.view.practitioner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.salon.timeline.PractitionerSchedule
import jp.pelvofen.app.model.salon.timeline.PractitionerSchedules
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.PractitionerCalendarHolder
import jp.pelvofen.databinding.RowSalonDetailCalenderBinding

class PractitionerSimpleCalenderHolder(binding: RowSalonDetailCalenderBinding) : NBHolder<PractitionerSchedules, RowSalonDetailCalenderBinding, HomeChildFragment<*, *>>(binding) {
    /**
     * Inflates with attachToRoot false, as RecyclerView expects, because it attaches row views
     * itself.
     */
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(RowSalonDetailCalenderBinding.inflate(inflater, viewGroup, false))

    init {
        // Each bind replaces the adapter, so no item state is carried over from the previous
        // model.
        register(binding.recyclerview) { model ->
            view.adapter = AbstractRecyclerAdapter(
                RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).apply {
                    // PractitionerSchedule is the only item type given a holder, so the adapter
                    // can turn only those items into rows.
                    register(
                        PractitionerSchedule::class.java, PractitionerCalendarHolder
                    )
                }, model)
        }
                .initializer {
                    view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    // The divider is horizontal to match the layout manager, so it is drawn
                    // between neighbouring cells.
                    view.addItemDecoration(DividerItemDecoration(context, RecyclerView.HORIZONTAL).apply {
                        // The cream divider is set only when the drawable resolves; otherwise the
                        // decoration keeps its default divider.
                        ViewUtil.getDrawable(R.drawable.divider_cream)?.let { setDrawable(it) }
                    })
                }
    }

    fun set(state: BinderState) {
        // The same state is applied to the frame and then the list, so the two stay consistent.
        state.reflection(binding.frameCalendar)
        state.reflection(binding.recyclerview)
    }

    companion object : HolderFactory<PractitionerSimpleCalenderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerSimpleCalenderHolder = PractitionerSimpleCalenderHolder(viewGroup, inflater)
    }
}
