/*
 * Builds one flat list of entries from a sequence of registered AssembleItems, loading their
 * timelines page by page. register seeds the list with items that can be shown immediately.
 * onPaging runs a SingleRequest whose reload pages the item at targetIndex, appends new entries,
 * and advances targetIndex once that item's pages end. A failure goes to retryPaging, which
 * retries through RepeatHandler and, when it gives up, force-ends the current item and moves on.
 * Every append drops the photo whose id is photoId, and shared state is changed under
 * synchronized(this).
 */
package jp.pelvofen.kotlin.model.photo.detail

import jp.pelvofen.kotlin.model.DividerDisabledSection
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.RepeatHandler
import jp.pelvofen.kotlin.util.RepeatHandlerFailureDelegate
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

class DesignTimelineAssemble(val photoId: Long) : Observable() {
    private val assembleItems = mutableListOf<AssembleItem>()
    private val list = mutableListOf<Any>()
    private val handler = RepeatHandler(5000, 3)
    /**
     * Index into assembleItems of the item being paged; once past the last item, getItem returns
     * null.
     */
    private var targetIndex = 0

    /**
     * Returns the live backing list, not a copy; the lock only covers reading the reference.
     */
    val items get() = synchronized(this) { list }

    val pagingEnabled: Boolean
        get() {
            val item = getItem(targetIndex) ?: return false
            // An empty timeline counts as pageable so its first page can still be requested.
            return item.timeline.isEmpty() || item.timeline.pagingEnabled
        }

    fun isStill(): Boolean {
        // True when no request is in flight or there is nothing left to page.
        return !task.isRequesting || !pagingEnabled
    }

    private val task = SingleRequest<DesignTimelineAssemble>(reloadable = object : SingleRequestReloadable<DesignTimelineAssemble>() {
        override fun reload(callback: ResultCallback<DesignTimelineAssemble>) {
            val item = getItem(targetIndex)
            // With every item consumed, reload reports success without adding anything.
            if (item == null) {
                callback.notifySuccess()
                return
            }
            item.timeline.paging(object : ResultCallback<PagingListModel<Photo>>() {
                override fun success() {
                    synchronized(this@DesignTimelineAssemble) {
                        handler.reset()
                        // The finished item is left behind; the next reload pages the following
                        // item.
                        if (item.pageEnd) targetIndex += 1
                        // Only the photos loaded by this page are appended when the section is already shown
                        val items: List<Any> = if (item.timeline.emptyData || hasSection(item)) {
                            // Example: pagingIndex 20 with a timeline now holding 40 appends only
                            // indices 20 to 39.
                            item.timeline.withIndex()
                                    .filter { it.index >= item.pagingIndex }
                                    .map { it.value }
                        } else {
                            // The section is not yet in the list, so the whole item.list is
                            // appended instead of a slice.
                            item.list
                        }
                        addAll(items)
                        // Marks how far this timeline has been copied so the next page appends
                        // only newer entries.
                        item.pagingIndex = item.timeline.size
                        notifyUpdate()
                    }
                    callback.notifySuccess(this@DesignTimelineAssemble)
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }
    })

    private fun hasSection(target: AssembleItem): Boolean {
        // Sections match by title alone; two items sharing a sectionTitle would count as already
        // shown.
        return list.any { (it as? DividerDisabledSection<*>)?.title == target.sectionTitle }
    }

    private fun addAll(items: List<Any>) {
        list.addAll(items.filter { !(it is Photo && it.id == photoId) })
    }

    private fun retryPaging(callback: ResultCallback<DesignTimelineAssemble>) {
        handler.delegate = object : RepeatHandlerFailureDelegate {
            override fun onRepeatFailure() {
                // Proceeds when heartbeatSensible is null or alive; only a known-dead heartbeat
                // skips the give-up step.
                if (callback.heartbeatSensible?.isAlive != false) {
                    val item = getItem(targetIndex)
                    synchronized(this@DesignTimelineAssemble) {
                        // Giving up on the failing item lets paging continue with the next one.
                        if (item != null) item.forceEnd()
                        targetIndex += 1
                        handler.reset()
                        notifyUpdate()
                    }
                    callback.notifyFailure()
                }
            }
        }
        handler.post(callback.heartbeatSensible) {
            // Each retry reruns onPaging, which re-registers handlers and executes the task again.
            onPaging(callback)
        }
    }

    fun getTimelineBundle(photo: Photo) = synchronized(this) {
        // Returns the bundle of the first registered timeline containing the photo; otherwise
        // falls back to singleBundle for its id.
        assembleItems.forEach {
            if (photo in it.timeline) return@synchronized it.timeline.timelineBundle
        }
        DesignTimelineModel.singleBundle(photo.id)
    }

    fun release() = synchronized(this) {
        assembleItems.clear()
        list.clear()
    }

    fun getItem(index: Int) = synchronized(this) {
        assembleItems.getOrNull(index)
    }

    fun register(vararg items: AssembleItem) = synchronized(this) {
        // Registration takes effect only while empty; items with a timelineIdentify already
        // present are skipped.
        if (assembleItems.isEmpty()) {
            items.forEach { item ->
                if (assembleItems.firstOrNull {
                    it.timeline.timelineIdentify == item.timeline.timelineIdentify
                } == null) {
                    assembleItems.add(item)
                }
            }
            val filledItems = assembleItems.filter { !it.timeline.emptyData }
            filledItems.forEachIndexed { i, item ->
                val previous = filledItems.getOrNull(i - 1)
                // Example: filled items A (ended), B (not ended, has data), C: A and B are added,
                // then C stops the loop because B has not ended.
                if (previous?.pageEnd != false && (item.pageEnd || !item.timeline.isEmpty())) {
                    addAll(item.list)
                    item.pagingIndex = item.timeline.size
                } else {
                    return@synchronized
                }
            }
        }
    }

    fun onPaging(callback: ResultCallback<DesignTimelineAssemble>) {
        // Handlers are set on every call before execute; failure goes to retryPaging rather than
        // straight to the caller.
        task.success {
            callback.notifySuccess(this)
        }
        task.failure {
            retryPaging(callback)
        }
        task.execute()
    }
}
