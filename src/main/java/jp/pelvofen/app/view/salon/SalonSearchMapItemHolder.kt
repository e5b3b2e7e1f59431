/*
 * Binds one map search result. A nested SalonBasicHolder draws the salon itself, wrapped in
 * NBSalon. A horizontal list shows its schedules, each drawn by SalonCalendarHolder. Binding,
 * clicks and destroy are all passed on to the nested holder.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.search.SalonSearchMapFragment
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.model.salon.timeline.SalonSchedule
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowSalonTimelineBinding

class SalonSearchMapItemHolder(inflater: LayoutInflater) : NBHolder<SalonSearchMapItem, RowSalonTimelineBinding, SalonSearchMapFragment>(RowSalonTimelineBinding.inflate(inflater, null, false)) {
    /**
     * Draws the salon part inside the included row layout; it shares this holder's lifetime
     * through onDestroy.
     */
    private val holder = SalonBasicHolder(binding.includeRowSalonHolder)

    init {
        // The schedule list is shown only when schedules is non-null and non-empty; otherwise it
        // is hidden and its adapter is cleared, so no earlier salon's schedules remain.
        register(binding.recyclerview) { model ->
            val items = model.schedules
            if (items != null && items.isNotEmpty()) {
                state = BinderState.Visible
                // A new generator is built for each bind and maps SalonSchedule items to
                // SalonCalendarHolder.
                val generator = RecyclerItemHolderGenerator(this@SalonSearchMapItemHolder.parent.layoutInflater, this@SalonSearchMapItemHolder.parentTraceable)
                generator.register(SalonSchedule::class.java, SalonCalendarHolder)
                view.adapter = AbstractRecyclerAdapter(generator, items)
            } else {
                state = BinderState.Gone
                view.adapter = null
            }
        }.initializer {
            // Sets up the horizontal layout and the divider between schedule cells.
            view.layoutManager = AnimationDisabledLinearLayoutManager(this@SalonSearchMapItemHolder.context, RecyclerView.HORIZONTAL, false)
            view.addItemDecoration(DividerItemDecoration(this@SalonSearchMapItemHolder.context, DividerItemDecoration.HORIZONTAL).apply {
                // If the drawable can't be loaded, the decoration keeps its default divider.
                setDrawable(ViewUtil.getDrawable(R.drawable.divider_cream) ?: return@apply)
            })
        }
    }

    override fun notifyItemChanged(model: SalonSearchMapItem) {
        // Copied before the nested holder is bound below, so it binds with this row's
        // parentTraceable.
        holder.parentTraceable = parentTraceable
        super.notifyItemChanged(model)
        holder.notifyItemChanged(NBSalon(model.salon))
    }

    override fun onHolderClick(model: SalonSearchMapItem) {
        // Each click wraps the salon in a fresh NBSalon, the same way binding does.
        holder.onHolderClick(NBSalon(model.salon))
    }

    override fun onDestroy() {
        super.onDestroy()
        holder.onDestroy()
    }
}
