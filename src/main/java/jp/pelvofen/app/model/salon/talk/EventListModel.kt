/*
 * Holds a salon's talk events as a timeline and loads them through SalonTalkListEvents, 30 at a
 * time. onPaging fetches a page with the kind filter and scrolling key and passes it, sorted
 * newest first, to loadFrom. fetchLatestEvent puts only events newer than the current top at the
 * head of the list, then posts TalkFetchEvent so that EventExpandedModel rebuilds its items.
 * Requests pass this model as their cancelable, which delegates to RequestCancelEntity.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.generated.CoreModelsSalonsTalkSalonTalkEventKind
import jp.pelvofen.app.api.generated.SalonTalkListEvents
import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

/**
 * トーク情報のイベントリストを取得します。
 *
 * @param[salonId] サロンIDを指定します。
 */
class EventListModel(
    var salonId: Int = 0
) : TimelineModel<Wrap<ServicesTalksEventsTalkEventRecord>>(), RequestCancelable by RequestCancelEntity() {

    /**
     * Sent only by onPaging; fetchLatestEvent does not filter by kind.
     */
    var kinds: MutableList<CoreModelsSalonsTalkSalonTalkEventKind> = mutableListOf()

    override fun removeAt(index: Int): Wrap<ServicesTalksEventsTalkEventRecord> =
        super.removeAt(index)

    fun fetchLatestEvent(callback: ResultCallback<EventListModel>) {
        SalonTalkListEvents.api.call(
            SalonTalkListEvents.Request(
                salonId = salonId,
                size = 30
            ),
            cancelable = this
        ).success { responseBody ->
            when {
                // Fails if the response is empty, and also if this list is still empty, so it only
                // adds to a list that paging has already filled.
                responseBody.data.items.isNullOrEmpty() -> callback.notifyFailure()
                this.isEmpty() -> callback.notifyFailure()
                else -> synchronized(this) {
                    if (size > 1) sortByDescending { w -> w.value.id }
                    // After the descending sort this is the highest id. For example, with top 100
                    // and response ids [103, 101, 99], 101 and then 103 are inserted, giving [103,
                    // 101, 100, ...].
                    val first = first()

                    // Each item goes to index 0 in ascending id order, so the newest ends on top.
                    responseBody.data.items
                        .filter { item -> item.id > first.value.id }
                        .sortedBy { item -> item.id }
                        .forEach { item -> add(0, Wrap(item)) }

                    // Success is reported before the event and the update notification go out.
                    callback.notifySuccess(this)

                    postEvent(TalkFetchEvent())
                    notifyUpdate()
                }
            }
        }.error {
            callback.notifyFailure(it)
        }
    }

    override fun getElementId(element: Wrap<ServicesTalksEventsTalkEventRecord>): Number =
        element.value.id

    override fun <Model : PagingListModel<Wrap<ServicesTalksEventsTalkEventRecord>>> onPaging(
        callback: ResultCallback<Model>
    ) {
        SalonTalkListEvents.api.call(
            SalonTalkListEvents.Request(
                salonId = salonId,
                kinds = kinds.toSet(),
                size = 30,
                scrollingKey = scrollingKey.toIntOrNull()
            ),
            cancelable = this
        ).success { responseBody ->
            val resultList = responseBody.data.items
                .map { item -> Wrap(item) }
                .sortedByDescending { item -> item.value.id }

            // Stores the next scrolling key from the response together with this page.
            loadFrom(responseBody.data.scrollingKey, resultList)

            @Suppress("UNCHECKED_CAST")
            callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
