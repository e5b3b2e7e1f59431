/*
 * Model of bookmarked meeting events. One shared instance is kept in MeetingEventDictionary under
 * its ID. Each onPaging call requests a page with onlyBookmarked set, parses it into the list, and
 * then reports to the callback.
 */
package jp.pelvofen.app.model.event

import jp.pelvofen.app.api.generated.EventList
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.cache.MeetingEventDictionary

class BookmarkedEvents : MeetingEvents(ID) {
    companion object {
        private const val ID = "bookmarked_events"
        @JvmStatic
        fun instance(): BookmarkedEvents {
            return MeetingEventDictionary.instance().get(ID) { BookmarkedEvents() }
        }
    }



    override fun <Model : PagingListModel<Wrap<ServicesMeetingMeetingEventRecord>>> onPaging(callback: ResultCallback<Model>) {
        val bookmarked = true
        // An empty scrollingKey is sent as null instead of an empty string. Passing this as
        // cancelable ties the request to this model's cancellation.
        EventList.api.call(EventList.Request(onlyBookmarked = bookmarked, scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }), cancelable = this)
            .success {
                parse(it.data)
                // The unchecked cast hands this same instance back as the caller's Model type.
                callback.notifySuccess(this as Model)
            }.error { error ->
                callback.notifyFailure(error)
            }
    }

}
