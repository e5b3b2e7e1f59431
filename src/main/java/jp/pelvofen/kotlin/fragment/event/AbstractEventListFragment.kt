/*
 * A base class for paged event list tabs; each subclass supplies a MeetingEvents model. Loading
 * waits until the tab is selected, and the first load runs only while the model is empty, while a
 * refresh clears the model and pages again. The adapter requests pages through
 * PagingRecyclerAdapterDelegate. After each update it scrolls to the event whose id matches
 * `restorePositionFromId`, then resets that id. The fragment observes the model from
 * `onAfterCreateView` until `onBeforeDestroyView`.
 */
package jp.pelvofen.kotlin.fragment.event

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.event.MeetingEvent
import jp.pelvofen.kotlin.model.event.MeetingEvents
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate

/**
 * イベント一覧フラグメントの基底クラス
 *
 */
abstract class AbstractEventListFragment : AbstractRefreshListFragment() {

    companion object {

        @JvmStatic
        fun arguments(): Bundle {
            return Bundle()
        }
    }

    /** 初回読み込みの有効状態 */
    override val firstLoadingEnabled: Boolean = false

    /**
     * The list uses one column.
     */
    override val horizontalCol: Int
        get() = 1

    abstract val model: MeetingEvents

    /**
     * Results go to `resultCallback`, so the base class handles every page the same way;
     * subclasses may override how paging is started.
     */
    protected open fun paging() {

        model.paging(resultCallback)
    }

    override fun firstLoading() {
        // Reselecting a tab that already has events neither reloads it nor appends another page.
        if (model.isEmpty()) {
            super.firstLoading()
            paging()
        }
    }


    override fun refreshList() {

        // Clearing first makes the list rebuild instead of appending to stale items.
        model.clear()
        paging()
    }

    /**
     * The host pager calls this when the tab becomes visible; it is the trigger for the deferred
     * first load.
     */
    override fun onPageSelected() {

        super.onPageSelected()

        firstLoading()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {

        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {

            /** スクロールイベント監視の封鎖 */
            override var adapterPagingEnabled: Boolean = false

            /** スクロールイベントを固定の値にする */
            override val threshold: Int
                get() = 7

            /**
             * Both supertypes provide `onBindViewHolder`, so Kotlin requires naming one; the
             * delegate's version is used.
             */
            override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any?, *>, position: Int, type: Int) {

                super<PagingRecyclerAdapterDelegate>.onBindViewHolder(holder, position, type)
            }

            /**
             * Adapter paging follows the model's own `pagingEnabled` flag.
             */
            override val modelPagingEnabled: Boolean
                get() = this@AbstractEventListFragment.model.pagingEnabled

            override fun onPagingAdapter() {

                paging()
            }

            override fun notifyAdapterUpdate() {
                super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()

                val model = this@AbstractEventListFragment.model
                val f = this@AbstractEventListFragment

                // The model is locked while it is scanned, so any other code that synchronizes on
                // it cannot change it in the middle.
                synchronized(model) {
                    // An empty model gives null, so nothing scrolls, but the restore id is still
                    // reset below.
                    val list: MeetingEvents? = if (f.model.isEmpty()) {
                        null
                    } else {
                        f.model
                    }
                    if (list != null) {
                        var restorePosition: MeetingEvent? = null
                        // The first match wins. If `restorePositionFromId` is 42 and the event
                        // with id 42 sits at index 5, the list scrolls to position 5.
                        for (meetingEvent in list) {
                            val id = meetingEvent.id
                            val restoreId = f.model.restorePositionFromId
                            if (restoreId != null && id == restoreId) {
                                restorePosition = meetingEvent
                                break
                            }
                        }

                        if (restorePosition != null) {
                            recyclerView.scrollToPosition(f.model.indexOf(restorePosition))
                        }
                    }

                    // The reset runs after every update, even without a match, so a restore
                    // position is used at most once.
                    f.model.resetRestorePosition()
                }
            }
        }

    }

    /**
     * MeetingEvent items are bound with MeetingEventHolder, whose companion object serves as the
     * factory.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {

        manager.register(MeetingEvent::class.java, MeetingEventHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        model.registerObserver(this)

        // Tapping the empty state starts a refresh.
        setOnClickEmptyStateAction {

            onRefresh()
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        model.unregisterAllObserver()
    }
}
