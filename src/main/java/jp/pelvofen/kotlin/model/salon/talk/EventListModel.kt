/*
 * Keeps a salon's talk events as a list ordered by descending id. onLoadFrom fills it from a JSON
 * page and re-sorts it, and onPaging requests the next page into this same model. fetchLatestEvent
 * loads a separate model and merges only its newer events onto the top, then posts a
 * TalkFetchEvent and an update.
 */
package jp.pelvofen.kotlin.model.salon.talk

import jp.pelvofen.kotlin.api.salon.talk.EventListRequest
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

class EventListModel @JvmOverloads constructor(var salonId: Int = 0) :
    TimelineModel<Int, Event>() {
    fun remove(index: Int) = super.removeAt(index)

    // Fetches the newest events and prepends those newer than the current top event.
    fun fetchLatestEvent(callback: ResultCallback<EventListModel>) {
        // A throwaway model with the same salonId is requested, so this model's items and paging
        // state stay untouched during the fetch.
        EventListRequest(EventListModel(salonId))
            .success { newList ->
                if (!newList.isEmpty() && !isEmpty()) {
                    synchronized(this) {
                        if (this.size > 1) {
                            this.sortByDescending { it.id }
                        }

                        // After the sort, index 0 holds the highest id. With top id 10 and newList
                        // [12, 11, 10], the filter keeps [12, 11]. Reversing that and inserting
                        // each item at index 0 gives [12, 11, 10, ...].
                        val top = this[0]
                        newList.filter {
                            it.id > top.id
                        }.reversed().forEach {
                            this.add(0, it)
                        }

                        callback.notifySuccess(this)

                        newList.clear()
                        postEvent(TalkFetchEvent())

                        notifyUpdate()
                    }
                } else {
                    // This branch is also taken when this model is still empty, even if new events
                    // arrived.
                    callback.notifyFailure()
                }
            }
            .failure {
                callback.notifyFailure()
            }
            .execute()
    }

    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = ob.string("scrolling_key")

        // Set to new event list.
        JsonUtils.parseArray(this, ob.optJSONArray("items"), Event)

        // sort by id desc.
        if (this.size > 1) {
            this.sortByDescending { it.id }
        }
    }

    override fun getElementId(element: Event): Number {
        return element.id
    }

    @Suppress("UNCHECKED_CAST")
    override fun <Model : PagingListModel<Event>> onPaging(callback: ResultCallback<Model>) {
        EventListRequest(this)
            .registerNotifyHandler(this)
            .success {
                callback.notifySuccess(this as Model)
            }
            .failure { callback.notifyFailure() }
            .execute()
    }
}
