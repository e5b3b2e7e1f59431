/*
 * Requests simple calendars for several salons in one call and loads each salon's entry into its
 * own Schedules object. The same list is returned.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.reservation.Schedules
import org.json.JSONArray
import org.json.JSONObject

class GetScheduleCalendars(val scheduleMap: List<Schedules>) : ResponseIsJsonObject<List<Schedules>>("salon/reservation/simple_calendars") {

  init{
    val salonIds = JSONArray()
    scheduleMap.forEach { schedules ->
      salonIds.put(schedules.salon.id)
    }
    putParam("salon_ids", salonIds)
  }

  override fun onResponse(ob: JSONObject): List<Schedules> {
    scheduleMap.forEach { schedules ->
      schedules.loadFrom(ob.optJSONArray(schedules.salon.id.toString()) ?: return@forEach)
    }
    return scheduleMap
  }
}
