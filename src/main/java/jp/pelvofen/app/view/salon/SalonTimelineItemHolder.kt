/*
 * Shows one salon in a timeline. The salon header is delegated to a SalonBasicHolder, and below it
 * a horizontal RecyclerView lists the schedules that the owning fragment's model holds under that
 * salon's id. The initializer sets the list's layout manager and cream divider once. On each bind
 * the list either gets a new adapter of SalonCalendarHolder rows or is hidden. A click stores the
 * salon id for state restoration and then passes the click on to the header holder.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.AbstractSalonTimelineFragment
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.timeline.SalonSchedule
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowSalonTimelineBinding

class SalonTimelineItemHolder(viewGroup: ViewGroup?, inflater: LayoutInflater) :
    NBHolder<Salon, RowSalonTimelineBinding, AbstractSalonTimelineFragment<*>>(RowSalonTimelineBinding.inflate(inflater, viewGroup, false)) {

    private val holder = SalonBasicHolder(binding.includeRowSalonHolder)

    init {
        register(binding.recyclerview) { model ->
            val schedules = parent.model.schedules[model.value.id]
            // A missing entry (null) and an empty list both hide the list and clear its adapter,
            // so a recycled row never shows another salon's schedules.
            if (!schedules.isNullOrEmpty()) {
                state = BinderState.Visible
                view.adapter = AbstractRecyclerAdapter(
                    RecyclerItemHolderGenerator(
                        parent.layoutInflater,
                        parentTraceable
                    ).apply {
                        register(
                            SalonSchedule::class.java,
                            SalonCalendarHolder
                        )
                    },
                    schedules
                )
            } else {
                state = BinderState.Gone
                view.adapter = null
            }
        }.initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            view.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply {
                ViewUtil.getDrawable(R.drawable.divider_cream)?.let {
                    setDrawable(it)
                }
            })
        }
    }

    override fun notifyItemChanged(model: Salon) {
        // The inner holder receives this row's parentTraceable before it binds, and it gets the
        // salon wrapped in NBSalon.
        holder.parentTraceable = parentTraceable
        super.notifyItemChanged(model)
        holder.notifyItemChanged(NBSalon(model))
    }

    /**
     * The salon id is saved through putRestoreState only when parent is an
     * AbstractSalonTimelineFragment; the click is forwarded in either case.
     */
    override fun onHolderClick(model: Salon) {
        (parent as? AbstractSalonTimelineFragment<*>)?.model?.putRestoreState(model.value.id)
        holder.onHolderClick(NBSalon(model))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The inner holder is torn down after this row's own teardown.
        holder.onDestroy()
    }

    companion object : HolderFactory<SalonTimelineItemHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonTimelineItemHolder {

            return SalonTimelineItemHolder(viewGroup, inflater)
        }
    }
}
