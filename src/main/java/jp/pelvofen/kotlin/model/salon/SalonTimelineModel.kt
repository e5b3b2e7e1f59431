/*
 * Turns a JSON page of salon listings into this list and runs paging for it. onLoadFrom stores the
 * total count and scrolling key, then parses the items into the model. onPaging first waits for
 * any reloadable items that subclasses register. It then looks up schedules for the newly appended
 * salons and reports success only after that lookup finishes. arguments writes the kind and
 * identifier into a Bundle.
 */
package jp.pelvofen.kotlin.model.salon

import android.os.Bundle
import jp.pelvofen.kotlin.model.common.DelayedCollection
import jp.pelvofen.kotlin.model.common.DelayedCollectionCallback
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.cache.SalonScheduleCalendarDictionary
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

abstract class SalonTimelineModel(val kind: SalonTimelineKind, val timelineIdentify: String = kind.name)
: TimelineModel<Int, SalonTimelineItem>() {

    enum class SalonTimelineKind {
        Bookmark,
        SearchResult,
        MySalon,
        Near,
        Neighboring
    }

    companion object {
        @JvmStatic
        fun arguments(args: Bundle? = null, kind: SalonTimelineKind, timelineIdentify: String = kind.name): Bundle {
            val bundle = args ?: Bundle()
            bundle.putSerializable("timeline_kind", kind)
            bundle.putString("timeline_identify", timelineIdentify)
            return bundle
        }
    }

    /**
     * A missing total_count becomes 0 and a missing scrolling_key becomes an empty string.
     */
    override fun onLoadFrom(ob: JSONObject) {
        totalCount = ob.optInt("total_count")
        scrollingKey = ob.string("scrolling_key", "")

        val items = ob.optJSONArray("items")
        JsonUtils.parseArray(this, items, SalonTimelineItem.Companion)
    }

    override fun getElementId(element: SalonTimelineItem): Number {
        return element.salon.id
    }

    var totalCount: Int = 0
        private set

    /**
     * Gives the index of the first item whose salon id equals restorePositionFromId, or -1 if none
     * matches; for salon ids [5, 9, 12] and a target of 9 it returns 1.
     */
    val restorePosition: Int
        get() {
            val item = find { it.salon.id == restorePositionFromId }
            return item?.let { indexOf(it) } ?: -1
        }

    /**
     * By default nothing is registered, so the collection is empty; overrides pass each Reloadable
     * to adder so paging waits for it.
     */
    protected open fun registerDelayedItems(adder: (Reloadable) -> Unit) {
    }

    /**
     * It is final, so subclasses can change paging only through registerDelayedItems.
     */
    final override fun <Model : PagingListModel<SalonTimelineItem>> onPaging(callback: ResultCallback<Model>) {
        // The established size marks where the newly parsed page begins.
        val listSize = this.establishedSize
        val collection = DelayedCollection()
        registerDelayedItems { collection.addItem(it) }

        collection.ensureAll(object : DelayedCollectionCallback {
            override fun onLoadComplete(itemCollection: DelayedCollection) {
                // The schedule lookup runs only when the list grew past the captured size; for
                // example, a size of 30 against a listSize of 20 takes this branch.
                if (this@SalonTimelineModel.size > listSize) {
                    val dictionary = SalonScheduleCalendarDictionary.instance()
                    val items = this@SalonTimelineModel.filterIndexed { index, _ ->
                        index >= this@SalonTimelineModel.establishedSize
                    }
                    val schedules = items.map { it.schedules }
                    dictionary.get(schedules, object : ResultCallback<List<Any>>() {
                        override fun success(response: List<Any>) {
                            this@SalonTimelineModel.notifyUpdate()
                            callback.notifySuccess(this@SalonTimelineModel)
                        }

                        // A failed schedule lookup fails the whole page, even though its items are
                        // already in the list.
                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                } else {
                    this@SalonTimelineModel.notifyUpdate()
                    callback.notifySuccess(this@SalonTimelineModel)
                }
            }

            override fun onLoadFailure(itemCollection: DelayedCollection) {
                callback.notifyFailure()
            }
        })
    }

}
