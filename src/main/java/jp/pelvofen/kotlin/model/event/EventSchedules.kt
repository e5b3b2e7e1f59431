/*
 * Provides the shared list of events that have not yet closed entry, loaded page by page through a
 * ListEvent request and filtered as each page arrives.
 */
package jp.pelvofen.kotlin.model.event

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.event.ListEvent
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.cache.MeetingEventDictionary

class EventSchedules : MeetingEvents(ID) {

    /**
     * Keeps events whose entry has not ended, so Closed ones are dropped from each loaded page.
     */
    override val predicate: (MeetingEvent) -> Boolean =
            { (it.state == MeetingEvent.State.BeforeReception || it.state == MeetingEvent.State.Accepting) }

    override fun <Model : PagingListModel<MeetingEvent>> onPaging(callback: ResultCallback<Model>) {
        ListEvent(this)
                .registerNotifyHandler(this)
                .success<MeetingEvents> {
                    // The cast to Model is unchecked, since Model is erased at runtime.
                    callback.notifySuccess(this as Model)
                }.failure<ResponseError> {
                    callback.notifyFailure(it)
                }.execute()
    }

    companion object {

        private const val ID = "event_schedules"

        @JvmStatic
        fun instance(): EventSchedules =
                MeetingEventDictionary.instance().get(ID) { EventSchedules() } as EventSchedules
    }
}
