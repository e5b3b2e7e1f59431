/*
 * Extension helpers for event records: the entry state derived from two flags, a title with an
 * optional [PR] prefix, the event page URL, and the earliest upcoming schedule time.
 */
package jp.pelvofen.app.model.event

import jp.pelvofen.app.api.generated.NBDatetime
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.util.NBPrefs

fun ServicesMeetingMeetingEventRecord.state(): MeetingEvents.State {
    // entryBegun is checked first, so a record that has not begun is BeforeReception even if
    // entryEnded is set.
    return if (!entryBegun)
        MeetingEvents.State.BeforeReception
    else if (!entryEnded)
        MeetingEvents.State.Accepting
    else MeetingEvents.State.Closed
}

fun ServicesMeetingMeetingEventRecord.displayTitle() = String.format("%s%s", if (prFlag == true) "[PR]" else "", title)
fun ServicesMeetingMeetingEventRecord.url() = NBPrefs.instance().serverUrl + "event/" + id
/**
 * Schedules with no openDatetime, or one at or before the current time, are skipped; the result is
 * null if none remain.
 */
fun ServicesMeetingMeetingEventRecord.nearestNextDate(): NBDatetime? = schedules.mapNotNull { it.openDatetime }.filter { it.msec > System.currentTimeMillis() }.minByOrNull { it.msec }
