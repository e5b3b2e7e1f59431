/*
 * Pairs a Salon with its Schedules as a Record; the factory parses the salon from JSON and derives
 * the schedules from that same salon.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.salon.reservation.Schedules
import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

class SalonTimelineItem(val salon: Salon, val schedules: Schedules): Record() {

	companion object : ItemFactory<SalonTimelineItem> {
		override fun generate(data: JSONObject): SalonTimelineItem {
			val salon = Salon.generate(data)
			return SalonTimelineItem(salon, Schedules(salon))
		}
	}

}
