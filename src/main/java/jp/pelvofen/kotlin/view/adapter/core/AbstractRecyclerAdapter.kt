/*
 * Keeps its own copy of an observed list model and shows it in a RecyclerView, with the holder
 * generator choosing view types and building holders. The adapter observes the model only while
 * attached. Each notifyUpdate recopies the model under the adapter's lock, refreshes every row,
 * then calls notifyAdapterUpdate so delegate interfaces can react. Subclasses change counting and
 * lookup by overriding getItemCount and getItem.
 */
package jp.pelvofen.kotlin.view.adapter.core

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.kotlin.model.common.AbstractListModel
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator

open class AbstractRecyclerAdapter constructor(
    val generator: RecyclerItemHolderGenerator<*>,
    private val originListModel: AbstractListModel<*>
) : RecyclerView.Adapter<AbstractRecyclerItemHolder<Any, *>>(), Observer, RecyclerAdapterDelegate {
    /**
     * The snapshot every lookup reads; it is cleared and refilled, never replaced, so outside
     * references to it stay current.
     */
    val listModel = mutableListOf<Any>()
    val originSize: Int get() = originListModel.size

    /**
     * Set only in onAttachedToRecyclerView; reading it before attachment throws.
     */
    lateinit var recyclerView: RecyclerView

    init {
        // Filled at construction so counts are right before the first notifyUpdate.
        listModel.addAll(originListModel)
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

    override fun notifyUpdate() {
        synchronized(this) {
            listModel.clear()
            listModel.addAll(originListModel)
        }
        notifyDataSetChanged()
        notifyAdapterUpdate()
    }

    override fun getItemCount(): Int {
        return listModel.size
    }

    protected open fun getItem(position: Int): Any {
        return listModel[position]
    }

    override fun getItemViewType(position: Int): Int {
        return generator.getHolderId(getItem(position).javaClass)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractRecyclerItemHolder<Any, *> {
        return generator.generate(viewType, parent).also {
            onCreateViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int) {
        // Until the generator is ready, binding is skipped and the holder keeps its previous
        // content.
        if (generator.isReady) {
            onBindViewHolder(holder, position, itemCount)
            holder.notifyItemChanged(getItem(position))
        }
    }

    override fun onViewRecycled(holder: AbstractRecyclerItemHolder<Any, *>) {
        if (holder.adapterPosition >= 0) {
            holder.holder.onDestroy()
        }
        super.onViewRecycled(holder)
    }
}
