/*
 * Model of meeting events that are still open for entry, shared through MeetingEventDictionary. It
 * pages through the full event list with no bookmark filter. Parsing keeps only the records whose
 * state is BeforeReception or Accepting.
 */
package jp.pelvofen.app.model.event

import jp.pelvofen.app.api.generated.EventList
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.cache.MeetingEventDictionary

class EventSchedules : MeetingEvents(ID) {
    companion object {
        private const val ID = "event_schedules"
        @JvmStatic
        fun instance(): EventSchedules {
            return MeetingEventDictionary.instance().get(ID) { EventSchedules() }
        }
    }

    /**
     * Closed events are dropped during parse, so a page can add fewer items than the server
     * returned, or even none.
     */
    override val predicate: (ServicesMeetingMeetingEventRecord) -> Boolean =
        { it.state() == MeetingEvents.State.BeforeReception || it.state() == MeetingEvents.State.Accepting }


    override fun <Model : PagingListModel<Wrap<ServicesMeetingMeetingEventRecord>>> onPaging(callback: ResultCallback<Model>) {
        EventList.api.call(EventList.Request(scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }), cancelable = this)
            .success {
                parse(it.data)
                // Success returns this same instance, now holding the parsed page, cast to the
                // caller's Model type.
                callback.notifySuccess(this as Model)
            }.error { error ->
                callback.notifyFailure(error)
            }
    }

}
