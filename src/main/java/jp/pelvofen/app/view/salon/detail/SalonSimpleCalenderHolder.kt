/*
 * Row holder that shows SalonSchedules as a horizontal list of SalonCalendarHolder cells separated
 * by cream dividers. It can be built from an existing binding, or the secondary constructor
 * inflates one, which is what the companion factory uses. The set method applies one BinderState
 * to both the calendar frame and its list.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.salon.timeline.SalonSchedule
import jp.pelvofen.app.model.salon.timeline.SalonSchedules
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.SalonCalendarHolder
import jp.pelvofen.databinding.RowSalonDetailCalenderBinding

class SalonSimpleCalenderHolder(binding: RowSalonDetailCalenderBinding) :
    NBHolder<SalonSchedules, RowSalonDetailCalenderBinding, HomeChildFragment<*, *>>(binding) {
    companion object : HolderFactory<SalonSimpleCalenderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSimpleCalenderHolder {
            return SalonSimpleCalenderHolder(viewGroup, inflater)
        }
    }

    init {
        // Each bind builds a new generator and adapter from the parent's layout inflater and
        // parentTraceable, with the bound SalonSchedules as data.
        register(binding.recyclerview) {
            view.adapter = AbstractRecyclerAdapter(
                RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).apply {
                    register(SalonSchedule::class.java, SalonCalendarHolder)
                },
                it
            )
        }.apply {
            // Sets up a horizontal layout manager without item animations and a horizontal divider
            // between cells.
            initializer {
                view.layoutManager =
                    AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                view.addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply {
                        // The cream drawable is applied only if it resolves. Otherwise the
                        // decoration keeps its default divider.
                        ViewUtil.getDrawable(R.drawable.divider_cream)?.let { setDrawable(it) }
                    }
                )
            }
        }
    }

    /**
     * Inflates the row without attaching it to viewGroup, then hands the binding to the primary
     * constructor.
     */
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(
        RowSalonDetailCalenderBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    )

    /**
     * Applies the given state to the frame first, then to the recycler view.
     */
    fun set(state: BinderState) {

        state.reflection(binding.frameCalendar)
        state.reflection(binding.recyclerview)

    }
}
