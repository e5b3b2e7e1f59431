/*
 * Base for a one-column salon timeline list that fills a RecyclerView page by page from a
 * SalonTimeline model. The first load fetches only when the model is empty and otherwise
 * re-notifies the items it already holds, while a refresh clears the model and fetches again. The
 * adapter checks the model's pagingEnabled flag and triggers the same paging call. Subclasses
 * supply the title and model, which are registered and shown once the view is created.
 */
package jp.pelvofen.app.fragment.salon

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.timeline.SalonTimeline
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.app.view.salon.SalonTimelineItemHolder

abstract class AbstractSalonTimelineFragment<V: ViewBinding> : AbstractRefreshListFragment<V>() {

    override val horizontalCol = 1
    override val verticalCol = 1
    override val dividerSize = 8

    override val divider: GridItemDecoration by lazy {
        // The adapter is read through a lambda, so the divider uses whatever adapter the
        // RecyclerView holds when the lambda runs.
        SymmetryDividerGenerator(mCols, px(dividerSize)) { recyclerView.safeAdapter() }
    }

    abstract val title: String

    abstract val model: SalonTimeline

    private fun onPageLoad() {
        // First load, refresh and adapter paging all route through here, so results always reach
        // the callback from getResultCallback.
        model.paging(getResultCallback())
    }

    override fun firstLoading() {
        if (model.isEmpty()) {
            super.firstLoading()
            onPageLoad()
        } else {
            // A filled model is reused when the view is recreated, avoiding a refetch.
            model.notifyUpdate()
        }
    }

    override fun refreshList() {
        // Unlike firstLoading, refresh skips super.firstLoading and always refetches.
        model.clear()
        onPageLoad()
    }

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
        // Starts false; modelPagingEnabled is read live from the model on each access.
        override var adapterPagingEnabled: Boolean = false
        override val modelPagingEnabled: Boolean get() = this@AbstractSalonTimelineFragment.model.pagingEnabled
        override fun onPagingAdapter() {
            onPageLoad()
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The value returned by register is passed to includePadding for the divider.
        divider.includePadding(manager.register(Salon::class.java, SalonTimelineItemHolder))
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // When build returns null nothing runs; otherwise the whole list is rebound after execute.
        Action.build(requestCode, resultCode, data)?.execute(homeActivity) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        register(model)
        setTitle(title)
    }

}
