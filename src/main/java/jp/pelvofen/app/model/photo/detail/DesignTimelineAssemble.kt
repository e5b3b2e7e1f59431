/*
 * Builds one flat list of section dividers and photos from several timelines, paging them one at a
 * time in order. register seeds the list with sections that are already loaded. onPaging then runs
 * a single request that pages the timeline at targetIndex, appends its new rows, and moves to the
 * next timeline once that one ends. Failed pages go through a RepeatHandler, and when its retries
 * run out the current timeline is forced to end and skipped. Photos whose id matches photoId are
 * filtered out of every append.
 */
package jp.pelvofen.app.model.photo.detail

import android.os.Bundle
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.common.BeforeCancelCallback
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.RepeatHandler
import jp.pelvofen.app.util.RepeatHandlerFailureDelegate
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

class DesignTimelineAssemble(val photoId: Int):
    Observable(),
    RequestCancelable by RequestCancelEntity() {

    /**
     * Index into assembleItems of the timeline being paged; past the end, reload reports success
     * without paging.
     */
    private var targetIndex: Int = 0
    private val assembleItems: MutableList<AssembleItem> = mutableListOf()
    private val list: MutableList<Any> = mutableListOf()

    fun getItem(index: Int): AssembleItem? = synchronized(this) {
        assembleItems.getOrNull(index)
    }

    /**
     * Hands out the backing list itself, not a copy, so callers see later appends.
     */
    val items: List<Any>
        get() = synchronized(this) { list }

    val isStill: Boolean
        get() = !task.isRequesting || !pagingEnabled

    val timelineRestorableList: List<TimelineRestorable>
        get() = assembleItems.map { it.timeline }

    val pagingEnabled: Boolean
        get() {
            val item = getItem(targetIndex)
            // An empty timeline still counts as pageable, so it gets at least one paging call.
            return item != null && (item.timeline.isEmpty() || item.timeline.pagingEnabled)
        }

    private val handler: RepeatHandler  = RepeatHandler(5000, 3)

    fun getTimelineBundle(photo: Photo): Bundle? {
        synchronized(this) {
            return assembleItems.firstOrNull{
                it.timeline.any { it == photo }
            }?.timeline?.bundle
        }
    }

    fun release() {
        synchronized(this) {
            assembleItems.clear()
            list.clear()
        }
    }

    fun register(vararg items: AssembleItem) {
        synchronized(this) {
            // Only a call on an empty assemble has effect, and items whose timeline id is already
            // present are dropped.
            if (assembleItems.isEmpty()) {
                for (item in items) {
                    if (assembleItems.firstOrNull { it.timeline.id == item.timeline.id } == null) {
                        assembleItems.add(item)
                    }
                }
                // Add already loaded sections up front, stopping at the first one that still needs paging
                val filtered = assembleItems.filter { !it.timeline.emptyData }
                for ((index, item) in filtered.withIndex()) {
                    val preItem = filtered.getOrNull(index - 1)
                    val pageEnd = item.pageEnd
                    // Example: with A loaded and ended and B loaded but not ended, A is added
                    // because it has no predecessor, and B is added because it has rows and A
                    // ended. A section C after B stops the loop because B has not ended.
                    val isSkipSection = !item.timeline.isEmpty() && (preItem == null || preItem.pageEnd)
                    if (isSkipSection || (pageEnd && (preItem == null || preItem.pageEnd))) {
                        addAll(item.list)
                        // Recording the size makes a later paging success append only rows beyond
                        // this point.
                        item.pagingIndex = item.timeline.size
                    } else {
                        break
                    }
                }
            }
        }
    }

    private fun retryPaging(callback: ResultCallback<DesignTimelineAssemble>) {
        handler.delegate = object : RepeatHandlerFailureDelegate {
            override fun onRepeatFailure() {
                // With no heartbeat the failure handling always runs; with one, it runs only while
                // the heartbeat is alive.
                val shouldExecute = if (callback.heartbeatSensible == null) true else callback.heartbeatSensible?.isAlive == true
                if (shouldExecute) {
                    val item: AssembleItem? = getItem(targetIndex)
                    synchronized(this@DesignTimelineAssemble) {
                        // Forcing the end makes pagingEnabled and the success path treat this
                        // timeline as finished, while targetIndex moves on to the next one.
                        item?.forceEnd()
                        targetIndex += 1
                        handler.reset()
                        notifyUpdate()
                    }
                    callback.notifyFailure()
                }
            }
        }
        // Each retry calls onPaging again, which reruns the single request.
        handler.post(callback.heartbeatSensible) {
            onPaging(callback)
        }
    }

    private val task = SingleRequest(
        reloadable = object : SingleRequestReloadable<DesignTimelineAssemble> {
            override fun reload(callback: ResultCallback<DesignTimelineAssemble>) {
                val item = getItem(targetIndex)
                if (item == null) {
                    callback.notifySuccess()
                    return
                }
                // The timeline stays registered only for this paging call and is unregistered in
                // finish.
                register(item.timeline)
                item.timeline.paging(object : ResultCallback<PagingListModel<Photo>>() {
                    override fun success() {
                        synchronized(this@DesignTimelineAssemble) {
                            handler.reset()
                            // Advancing here lets the next onPaging target the following timeline.
                            if (item.pageEnd) targetIndex += 1
                            // A section that has data and is not yet in the list is added whole
                            // with its divider. Otherwise only rows from pagingIndex on are
                            // appended; for example, with pagingIndex 20 and size 40, rows 20 to
                            // 39 are appended.
                            val result: List<Any> = if (!item.timeline.emptyData && !hasSection(item)) {
                                item.list
                            } else {
                                item.timeline.filterIndexed {i, _ ->
                                    i >= item.pagingIndex
                                }
                            }
                            addAll(result)
                            item.pagingIndex = item.timeline.size
                            notifyUpdate()
                        }
                        callback.notifySuccess(this@DesignTimelineAssemble)
                    }
                    override fun failure() {
                        callback.notifyFailure()
                    }
                    override fun finish() {
                        unregister(item.timeline)
                    }
                })
            }
        },
        cancelable = this
    )

    init {
        // The retry handler is reset before any cancel.
        registerRequestCancelCallback(BeforeCancelCallback { handler.reset() })
    }

    private fun hasSection(target: AssembleItem):Boolean {
        return list.any {
            // Sections are matched by title, so items that share a title share one divider.
            val section = it as? DividerDisabledSection ?: return@any false
            return@any section.title == target.sectionTitle
        }
    }

    private fun addAll(items: List<Any>) {
        list.addAll(items.filterNot {
            // Non-photo rows such as dividers always pass the filter.
            val photo = it as? Photo ?: return@filterNot false
            return@filterNot photo.value.id == photoId
        })
    }

    /**
     * Success is passed to the caller, while failure starts the retry path instead of being
     * reported at once.
     */
    fun onPaging(callback: ResultCallback<DesignTimelineAssemble>) = task.run {
        success {
            callback.notifySuccess(this@DesignTimelineAssemble)
        }
        failure {
            retryPaging(callback)
        }
        execute()
    }
}
