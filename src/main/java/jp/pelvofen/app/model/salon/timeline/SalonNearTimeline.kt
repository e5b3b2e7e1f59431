/*
 * A nearby-salon search timeline that reorders each batch as it is added. Sorting happens within
 * each batch, not across the whole list.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle
import jp.pelvofen.app.model.salon.Salon

class SalonNearTimeline(bundle: Bundle) : SalonSearchTimeline(bundle) {

    // Bookable salons come first
    override fun addAll(elements: Collection<Salon>): Boolean {
        // sortedByDescending is stable, so salons keep their order within each group.
        return super.addAll(elements.sortedByDescending {
            it.value.booking.available
        })
    }

    companion object {

        const val TIMELINE_ID: String = "salon_near_timeline"

    }

}
