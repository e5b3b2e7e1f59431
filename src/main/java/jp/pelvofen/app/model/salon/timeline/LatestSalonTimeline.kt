package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle

import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.OrderManager

/**
 * 最新サロン: salons in the order they started taking bookings, newest first.
 */
class LatestSalonTimeline(arguments: Bundle) : SalonSearchTimeline(arguments) {

    companion object {

        const val TIMELINE_ID = "latest_salon_timeline"

        fun bundle(): Bundle = bundle(
            SalonSearchConditions(OrderManager.instance().salonOrder(OrderManager.SalonOrder.FirstBooking)),
            TIMELINE_ID
        )
    }
}
