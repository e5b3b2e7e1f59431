/*
 * Mirrors an AbstractListModel into a local snapshot without nulls and rebuilds it on each model
 * notification; it observes the model only while attached to a RecyclerView. The generator maps
 * each item's class to a view type and builds the holders, and every NBHolder created is tracked
 * so onDestroy can release those still held. After an update, a TimelineRestorable model may
 * supply a pending scroll state, which is used once and applied on the next frame.
 */
package jp.pelvofen.app.view.common

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.app.model.common.AbstractListModel
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineState

open class AbstractRecyclerAdapter(
    val generator: RecyclerItemHolderGenerator<*>,
    private val originListModel: AbstractListModel<*>
) : RecyclerView.Adapter<AbstractRecyclerItemHolder<Any, *>>(), Observer, RecyclerAdapterDelegate {

    /**
     * Ordered by creation; every access is under this adapter's lock.
     */
    private val holders: MutableSet<NBHolder<*, *, *>> = LinkedHashSet()
    /**
     * Assigned in onAttachedToRecyclerView; notifyUpdate and onRestorePosition throw before that.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Nulls are dropped, so positions here can differ from the model's; originSize reports the
     * unfiltered count.
     */
    val listModel = mutableListOf<Any>()

    val originSize: Int
        get() = originListModel.size

    fun getTimelineRestorable() = originListModel as? TimelineRestorable

    fun onDestroy() {
        synchronized(this) {
            holders.forEach { it.onDestroy() }
            holders.clear()
        }
    }

    init {
        synchronized(originListModel) {
            listModel.addAll(originListModel.filterNotNull())
        }
    }

    protected open fun onRestorePosition(position: Int, offset: Int) {
        val lm = recyclerView.layoutManager
        // an offset of NO_OFFSET falls back to a plain scroll
        if (lm is LinearLayoutManager && offset != TimelineRestorable.NO_OFFSET) {
            lm.scrollToPositionWithOffset(position, offset)
        } else {
            recyclerView.scrollToPosition(position)
        }
    }

    fun onRestorePosition(state: TimelineState) {
        onRestorePosition(state.restorePosition, state.offset)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        originListModel.registerObserver(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        originListModel.unregisterObserver(this)
    }

    final override fun onViewAttachedToWindow(holder: AbstractRecyclerItemHolder<Any, *>) {
        super.onViewAttachedToWindow(holder)

        onAttachedHolder(holder)

        (holder.holder as? ListItemHolderDelegate)?.onAttached()
    }

    final override fun onViewDetachedFromWindow(holder: AbstractRecyclerItemHolder<Any, *>) {
        super.onViewDetachedFromWindow(holder)

        onDetachedHolder(holder)

        (holder.holder as? ListItemHolderDelegate)?.onDetached()
    }

    /**
     * The snapshot is rebuilt under lock. A GridItemDecoration placed first has its cache cleared,
     * since cached values refer to the old items.
     */
    override fun notifyUpdate() {
        synchronized(this) {
            listModel.clear()
            listModel.addAll(originListModel.filterNotNull())
            if (recyclerView.itemDecorationCount > 0) {
                (recyclerView.getItemDecorationAt(0) as? GridItemDecoration)?.clearCache()
            }
        }
        notifyDataSetChanged()
        notifyAdapterUpdate()

        if (originListModel.isEmpty()) return

        val restorable = originListModel as? TimelineRestorable ?: return

        val state = restorable.restoreState ?: return
        var restorePosition = state.restorePosition
        val offset = state.offset

        // An unresolved position is computed by the model; the state is reset before scrolling so
        // a later update does not scroll again.
        if (restorePosition == TimelineRestorable.POSITION_IS_NOT_RESTORED) {
            restorePosition = restorable.restorePosition(state)
        }
        restorable.resetRestoreState()
        if (restorePosition == TimelineRestorable.POSITION_IS_NOT_RESTORED) return

        // Posted so the scroll runs after the layout triggered by notifyDataSetChanged, and
        // skipped if the generator is not ready.
        recyclerView.post {
            if (!generator.isReady()) return@post
            onRestorePosition(restorePosition, offset)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Items of the same runtime class share one view type and holder kind.
        return generator.getHolderId(getItem(position).javaClass)
    }

    protected open fun getItem(position: Int): Any {
        return listModel[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractRecyclerItemHolder<Any, *> {
        val holder = generator.generate(viewType, parent)

        onCreateViewHolder(holder)

        synchronized(this) {
            holders.add(holder.holder)
        }
        return holder
    }

    protected open fun onAttachedHolder(holder: AbstractRecyclerItemHolder<Any, *>) {}
    protected open fun onDetachedHolder(holder: AbstractRecyclerItemHolder<Any, *>) {}

    override fun getItemCount(): Int {
        return listModel.size
    }

    override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int) {
        // Nothing is bound until the generator is ready; the holder then receives the item through
        // notifyItemChanged.
        if (!generator.isReady()) return
        onBindViewHolder(holder, position, itemCount)
        holder.notifyItemChanged(getItem(position))
    }

    override fun onViewRecycled(holder: AbstractRecyclerItemHolder<Any, *>) {
        // Only holders still at an adapter position are destroyed and untracked here; the others
        // stay in the set until onDestroy.
        if (holder.adapterPosition >= 0) {
            holder.holder.onDestroy()
            synchronized(this) {
                holders.remove(holder.holder)
            }
        }
        super.onViewRecycled(holder)
    }
}
