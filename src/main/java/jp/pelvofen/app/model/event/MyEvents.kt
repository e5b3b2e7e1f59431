/*
 * Defines a MeetingEvents list under the key "my_events" that pages through the EventList API and
 * keeps only events whose state is Accepting or Closed. instance() looks the list up in
 * MeetingEventDictionary by that key, passing a factory that builds a new one.
 */
package jp.pelvofen.app.model.event

import jp.pelvofen.app.api.generated.EventList
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.cache.MeetingEventDictionary

class MyEvents : MeetingEvents(ID) {
    companion object {
        private const val ID = "my_events"
        @JvmStatic fun instance(): MyEvents =
            MeetingEventDictionary.instance().get(ID) { MyEvents() }
    }

    /**
     * A record passes this filter only when its state() is Accepting or Closed. Every other state
     * is left out.
     */
    override val predicate: (ServicesMeetingMeetingEventRecord) -> Boolean =
        { it.state() == MeetingEvents.State.Accepting || it.state() == MeetingEvents.State.Closed }

    /**
     * An empty scrollingKey is sent as null, so the first request carries no key. The list itself
     * is passed as the request's cancel handle.
     */
    override fun <Model : PagingListModel<Wrap<ServicesMeetingMeetingEventRecord>>> onPaging(callback: ResultCallback<Model>) {
        EventList.api
            .call(EventList.Request(
                true,
                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }
            ), false, this)
            .success {
                // parse takes in the page's data before notifySuccess runs, so the callback, which
                // gets this list cast to Model, already sees the new page.
                parse(it.data)
                callback.notifySuccess(this as Model)
            }
            .error {
                callback.notifyFailure(it)
            }
    }
}
