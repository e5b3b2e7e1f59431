/*
 * The upcoming-events tab: it uses the EventSchedules model and supplies the icon and message
 * shown when no events are scheduled.
 */
package jp.pelvofen.kotlin.fragment.event

import android.os.Bundle
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.event.EventSchedules
import jp.pelvofen.kotlin.model.event.MeetingEvents

/**
 * 開催予定
 *
 */
class EventScheduleFragment : AbstractEventListFragment() {

    /**
     * Every access returns `EventSchedules.instance()`.
     */
    override val model: MeetingEvents
        get() = EventSchedules.instance()

    override fun getEmptyStateArguments(): Bundle? {
        val arguments = Bundle()
        arguments.putInt("empty_state_icon", R.drawable.ic_event_not_found)
        arguments.putString("empty_state_message", "開催予定のイベントはありません")
        return arguments
    }
}
