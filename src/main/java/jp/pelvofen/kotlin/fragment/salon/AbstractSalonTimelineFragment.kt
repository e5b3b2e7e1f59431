/*
 * Shows a paged, single-column salon timeline in a pull-to-refresh list whose data lives in a
 * SalonTimelineModel supplied by the subclass. On first load it either republishes data the model
 * already holds or starts paging, and a refresh clears the model and pages again. The adapter
 * hands binding to PagingRecyclerAdapterDelegate, whose onPagingAdapter callback requests the next
 * page, and after each update it scrolls to the model's restore position. Before pausing, the id
 * of the salon in the last fully visible row is stored in the model, and the observer registered
 * in onAfterCreateView is removed in onBeforeDestroyView.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.salon.SalonTimelineItem
import jp.pelvofen.kotlin.model.salon.SalonTimelineModel
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.binder.SalonTimelineHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate

/**
 * サロンタイムライン
 */
abstract class AbstractSalonTimelineFragment : AbstractRefreshListFragment() {
    override val layoutResourceId: Int = R.layout.fragment_simple_refresh_list
    override val horizontalCol: Int = 1
    override val verticalCol: Int = 1
    override val dividerSize: Int = 8
    /**
     * Lazy, so the adapter cast runs on first use rather than at construction; the adapter must be
     * attached by then or the cast fails.
     */
    override val divider : GridItemDecoration by lazy {
        SymmetryDividerGenerator(
            recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize)
        )
    }

    abstract val model: SalonTimelineModel
    abstract val title : String

    /**
     * ページ追加する
     */
    protected fun onPageLoad() {
        model.paging(resultCallback)
    }

    /**
     * 初回読み込み処理
     */
    protected override fun firstLoading() {
        // A non-empty model is only republished, so no request is made and super.firstLoading is
        // skipped; an empty model runs the base first-load step and then asks for a page.
        if (!model.isEmpty()) {
            // モデルにデータがあるときはデータをViewRecyclerAdapterに反映する
            model.notifyUpdate()
        } else {
            super.firstLoading()
            onPageLoad()
        }
    }

    /**
     * リストの更新
     */
    override fun refreshList() {
        // Clearing first means the paging call starts from an empty model, the same state as an
        // empty first load.
        model.clear()
        onPageLoad()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object: AbstractRecyclerAdapter(holderGenerator, model),
                PagingRecyclerAdapterDelegate {
            /**
             * A getter, so the delegate reads the model's current flag each time instead of a
             * value copied when the adapter was built.
             */
            override val modelPagingEnabled: Boolean get() = this@AbstractSalonTimelineFragment.model.pagingEnabled
            override val threshold : Int = 20
            override var adapterPagingEnabled = false

            override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, index: Int) {
                // Both supertypes declare this method, so Kotlin requires naming one; the
                // delegate's version is chosen.
                super<PagingRecyclerAdapterDelegate>.onBindViewHolder(holder, position, index)
            }

            override fun onPagingAdapter() {
                onPageLoad()
            }

            /**
             * 反映後、復元位置までリストスクロールを行う
             */
            override fun notifyAdapterUpdate() {
                super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
                // Deferred with post so the scroll runs after the adapter update is handled; a
                // negative restore position means there is nothing to restore.
                post {
                    val timelineModel = this@AbstractSalonTimelineFragment.model
                    timelineModel.restorePosition.takeIf { it >= 0 }?.also { position ->
                        recyclerView.scrollToPosition(position)
                    }
                    // Reset runs whether or not a scroll happened, so a stored position is applied
                    // at most once.
                    timelineModel.resetRestorePosition()
                }
            }
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(manager.register(SalonTimelineItem::class.java, SalonTimelineHolder))
    }

    @Suppress("UNCHECKED_CAST")
    protected override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // When Action.build returns null, nothing runs; otherwise the action's completion callback
        // redraws the whole list.
        Action.build(requestCode, resultCode, data)?.execute(
            (homeActivity as AbstractActivity<androidx.fragment.app.Fragment?>))  {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        model.registerObserver(this)
        setTitle(title)
    }

    protected override fun onBeforePause() {
        super.onBeforePause()
        // 最後に完全表示されているサロンを復元位置として保存する
        (recyclerView.layoutManager as LinearLayoutManager).run {
            // A negative result from findLastCompletelyVisibleItemPosition is passed on as -1, and
            // a salon id is saved only when getOrNull yields an item.
            model.getOrNull(
                findLastCompletelyVisibleItemPosition().takeIf { it >= 0 } ?: -1)?.also {
                model.putRestorePosition(it.salon.id)
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterObserver(this)
    }
}
