/*
 * Scheduled-events tab: an AbstractEventListFragment over the EventSchedules model, with its own
 * empty-state message. Loading, paging and refresh come from the base class, and unlike the
 * favourites tab there is no membership check.
 */
package jp.pelvofen.app.fragment.event

import android.os.Bundle
import jp.pelvofen.R
import jp.pelvofen.app.model.event.EventSchedules
import jp.pelvofen.app.model.event.MeetingEvents

class EventScheduleFragment : AbstractEventListFragment() {
    override val model: MeetingEvents
        get() = EventSchedules.instance()

    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_event_not_found, this)
            putString(
                "empty_state_message",
                "開催予定のイベントはありません"
            )
        }
    }
}
