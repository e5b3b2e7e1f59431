/*
 * Wraps one timeline item for a search card. The image list is fixed once at construction, and
 * fetchReservationDate runs a ReloadableWrapper whose reload either asks the schedule calendar
 * dictionary for the item's schedules or reports success at once.
 */
package jp.pelvofen.kotlin.model.salon.search

import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.SalonImageUrl
import jp.pelvofen.kotlin.model.salon.SalonTimelineItem
import jp.pelvofen.kotlin.model.salon.reservation.Schedules
import jp.pelvofen.kotlin.util.cache.SalonScheduleCalendarDictionary

class SalonCard(val item: SalonTimelineItem) : Observable() {

    private val dateLoader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            // A lookup runs only when the item has no schedules and booking is available;
            // otherwise the callback succeeds with nothing fetched.
            if (item.schedules.isEmpty() && item.salon.booking.isAvailable()) {
                SalonScheduleCalendarDictionary.instance().get(item.schedules, object : ResultCallback<Schedules>() {
                    override fun success(response: Schedules) {
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
                // Returning here stops the immediate success below from also firing.
                return
            }
            callback.notifySuccess()
        }
    })

    val image: List<SalonImageUrl>

    init {
        val imageUrls = mutableListOf<SalonImageUrl>()
        imageUrls.addAll(item.salon.images.take(6))

        // 5枚に足りない分は人気の写真で埋める
        if (imageUrls.size < 5) {
            // Example: three salon images leave two slots, so two popular photos are added; five
            // or six images add none.
            imageUrls.addAll(item.salon.popularPhotos.take(5 - imageUrls.size).map { SalonImageUrl(it) })
        }
        image = imageUrls
    }

    fun fetchReservationDate(callback: AbstractCallback) {
        dateLoader.reload(callback)
    }
}
