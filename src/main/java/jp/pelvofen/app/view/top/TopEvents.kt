/*
 * Backs the top screen's event section with a timeline model that holds at most the first ten
 * event records from the shared EventSchedules instance. On paging, it reuses its own items if it
 * has any. Otherwise it copies from EventSchedules if that already has data, and only when both
 * are empty does it ask EventSchedules to fetch, keeping it registered while the request runs.
 * Clearing this model also clears EventSchedules, so the next paging starts from scratch.
 */
package jp.pelvofen.app.view.top

import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.event.EventSchedules

class TopEvents : TimelineModel<Wrap<ServicesMeetingMeetingEventRecord>>(),
        RequestCancelable by RequestCancelEntity() {
    override fun removeAt(index: Int): Wrap<ServicesMeetingMeetingEventRecord> {
        return super.removeAt(index)
    }

    /**
     * Looked up on every access rather than stored, so each path reads the same shared instance.
     */
    private val origin : EventSchedules
        get() = EventSchedules.instance()

    override val pagingEnabled: Boolean
        get() = origin.pagingEnabled

    override fun getElementId(element: Wrap<ServicesMeetingMeetingEventRecord>): Number {
        return element.value.id
    }

    override fun <Model : PagingListModel<Wrap<ServicesMeetingMeetingEventRecord>>> onPaging(callback: ResultCallback<Model>) {
        // すでに情報があるならそれを返す
        if (!isEmpty()) {
            @Suppress("unchecked_cast")
            callback.notifySuccess(this as Model)
            return
        }

        if (!origin.isEmpty()) {
            // すでに情報があるならそれを追加して返す
            synchronized(this) {
                // Keeps only indices 0 to 9, so with 25 cached schedules exactly 10 are added.
                addAll(origin.mapIndexedNotNull { index, wrapper ->
                    if (index < 10) wrapper
                    else null
                })
                notifyUpdate()
            }
            @Suppress("unchecked_cast")
            callback.notifySuccess(this as Model)
            return
        }

        // Registered with this model's cancel entity before the request and unregistered in
        // finish.
        register(origin)
        origin.paging(object : ResultCallback<EventSchedules>(callback.heartbeatSensible) {
            override fun success(response: EventSchedules) {
                // 取得できた情報を設定
                synchronized(this@TopEvents) {
                    addAll(response.mapIndexedNotNull { index, wrapper ->
                        if (index < 10) wrapper
                        else null
                    })
                    notifyUpdate()
                }

                @Suppress("unchecked_cast")
                callback.notifySuccess(this@TopEvents as Model)
            }

            override fun failure() {
                callback.notifyFailure()
            }

            override fun finish() {
                unregister(origin)
            }
        })
    }

    /**
     * Clears the shared source first; otherwise the next onPaging would refill from its cached
     * data instead of fetching again.
     */
    override fun clear() {
        origin.clear()
        super.clear()
    }
}
