/*
 * Holds the first 10 events of the shared EventSchedules for the top screen. reload fills the list
 * only while it is empty, either from origin items already loaded or by paging the origin first.
 * clear also empties the origin.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.event.EventSchedules
import jp.pelvofen.kotlin.model.event.MeetingEvent

/**
 * トップ表示用イベント管理model
 */
class TopEvents : ListModel<MeetingEvent>() {

    // region list
    override fun removeAt(i: Int) = super.removeAt(i)

    override fun clear() {
        // Emptying the shared schedules too means the next reload pages fresh data rather than
        // copying old entries.
        origin.clear()
    super.clear()
    }
    // endregion

    private val origin get() = EventSchedules.instance()

    /**
     * 生成元から先頭10件を読み込む.
     * @param callback 読込結果
     */
    fun reload(callback: ResultCallback<TopEvents>) {
        when {
            !isEmpty() -> callback.notifySuccess(this)

            !origin.isEmpty() -> {
                synchronized(this) {
                    // Nothing is cleared here, because this branch runs only when the first check
                    // found the list empty.
                    addAll(origin.take(10))
                    notifyUpdate()
                }
                callback.notifySuccess(this)
            }

            else -> origin.paging(object : ResultCallback<EventSchedules>(callback.heartbeatSensible) {
                override fun success(response: EventSchedules) {
                    synchronized(this@TopEvents) {
                        addAll(response.take(10))
                        notifyUpdate()
                    }
                    callback.notifySuccess(this@TopEvents)
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }
    }
}
