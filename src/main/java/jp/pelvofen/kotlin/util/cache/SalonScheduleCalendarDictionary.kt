/*
 * Caches each salon's schedule calendar along with the day it was fetched, reusing entries stamped
 * with today's date and requesting all the others in a single GetScheduleCalendars call. Cached
 * schedules are copied into the caller's own Schedules objects in place. The single-item get wraps
 * the list version and unwraps its first element.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.api.salon.GetScheduleCalendars
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.reservation.Schedules

class SalonScheduleCalendarDictionary private constructor() :
    ItemCache<Int, SalonScheduleCalendarDictionary.ScheduleItem>(50) {
    /**
     * As an inner class, each ScheduleItem keeps a reference to the dictionary that made it, and
     * timestamp records the fetch day that decides freshness.
     */
    inner class ScheduleItem(
        val salonId: Int,
        val timestamp: DateModel,
        val schedule: Schedules
    ) : Observable()

    override fun put(item: ScheduleItem) {
        super.put(item.salonId, item)
    }

    /**
     * Only year, month and day are compared, so an entry fetched at 23:59 counts as stale one
     * minute later, at 00:00 the next day.
     */
    private fun contains(today: DateModel, timestamp: DateModel): Boolean {
        return timestamp.year == today.year &&
                timestamp.month == today.month &&
                timestamp.day == today.day
    }

    fun get(items: MutableList<Schedules>, callback: ResultCallback<MutableList<Schedules>>) {
        val requests = mutableListOf<Schedules>()
        val timestamp = DateModel(System.currentTimeMillis(), "yyyy-MM-dd")

        // Schedules cached today are reused; the rest are requested
        items.forEach { item ->
            get(item.salon.id)?.run {
                if (contains(timestamp, this.timestamp)) {
                    // The caller's Schedules object is cleared and refilled in place, so the list
                    // handed to success carries the cached data.
                    item.clear()
                    item.addAll(schedule)
                } else {
                    requests.add(item)
                }
            } ?: requests.add(item)
        }

        if (requests.isEmpty()) {
            callback.notifySuccess(items)
        } else {
            GetScheduleCalendars(requests).success {
                // Each returned schedule is stored under its salon id, stamped with the date taken
                // before the request began.
                synchronized(this@SalonScheduleCalendarDictionary) {
                    it.forEach { item ->
                        put(ScheduleItem(item.salon.id, timestamp, item))
                    }
                }
                // Success receives the original items list, not the response list.
                callback.notifySuccess(items)
            }.failure {
                callback.notifyFailure()
            }.execute()
        }
    }

    fun get(schedules: Schedules, callback: ResultCallback<Schedules>) {
        get(
            mutableListOf(schedules),
            object : ResultCallback<MutableList<Schedules>>() {
                override fun success(response: MutableList<Schedules>) {
                    // The wrapped call always passes a one-element list, and an empty response is
                    // turned into a failure.
                    response.firstOrNull()?.run {
                        callback.notifySuccess(this)
                    } ?: callback.notifyFailure()
                }

                override fun failure() = callback.notifyFailure()
            }
        )
    }

    companion object {
        private lateinit var instance: SalonScheduleCalendarDictionary

        @JvmStatic
        fun instance(): SalonScheduleCalendarDictionary {
            if (!this::instance.isInitialized) {
                instance = SalonScheduleCalendarDictionary()
            }
            return instance
        }
    }
}
