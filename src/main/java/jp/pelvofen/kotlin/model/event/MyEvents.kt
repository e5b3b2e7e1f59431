/*
 * Provides the shared list of events whose entry has begun, loaded through a ListEvent request
 * with two extra flags and filtered with its own predicate.
 */
package jp.pelvofen.kotlin.model.event

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.event.ListEvent
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.cache.MeetingEventDictionary

class MyEvents : MeetingEvents(ID) {

    /**
     * Drops BeforeReception events, so an Accepting event appears both here and in EventSchedules.
     */
    override val predicate: (MeetingEvent) -> Boolean = { it.state == MeetingEvent.State.Accepting || it.state == MeetingEvent.State.Closed }

    override fun <Model : PagingListModel<MeetingEvent>> onPaging(callback: ResultCallback<Model>) {
        ListEvent(this, true, false)
                .registerNotifyHandler(this)
                .success<MeetingEvents> {
                    callback.notifySuccess(this as Model)
                }.failure<ResponseError> {
                    callback.notifyFailure(it)
                }.execute()
    }

    companion object {

        private const val ID = "my_events"

        @JvmStatic
        fun instance(): MyEvents =
                MeetingEventDictionary.instance().get(ID) { MyEvents() } as MyEvents
    }
}
