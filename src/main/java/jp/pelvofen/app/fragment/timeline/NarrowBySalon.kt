/*
 * Turns one area condition into a salon-id search and turns the callback-style API call into a
 * suspending result. The area is narrowed to a single kind of location key and sent as id sets,
 * ordered by popularity. The success or error callback then resumes the coroutine.
 */
package jp.pelvofen.app.fragment.timeline

import jp.pelvofen.app.api.generated.CoreSearchSalonSalonSearchOrder
import jp.pelvofen.app.api.generated.SalonSearchIds
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.search.SalonSearchConditions

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object NarrowBySalon {

    // Resumes with the matching salon ids, or null when the request fails.
    suspend fun search(area: CommonConditionsToSalons): List<Int>? = suspendCoroutine { cont ->
        val conditions = SalonSearchConditions()
        // Only the first non-empty kind is copied, in this order: geo point, stations, cities,
        // major cities, prefectures. For example, an area with both station and city ids sends
        // only the stations. An area with none of them sends all empty sets.
        when {
            area.geoPoint != null -> conditions.geoPoint = area.geoPoint
            area.stationIds.isNotEmpty() -> conditions.stationIds.putAll(area.stationIds)
            area.cityIds.isNotEmpty() -> conditions.cityIds.putAll(area.cityIds)
            area.majorCityIds.isNotEmpty() -> conditions.majorCityIds.putAll(area.majorCityIds)
            area.prefectureIds.isNotEmpty() -> conditions.prefectureIds.putAll(area.prefectureIds)
        }

        SalonSearchIds.api.call(SalonSearchIds.Request(
            conditions.prefectureIds.keys.toSet(),
            conditions.majorCityIds.keys.toSet(),
            conditions.cityIds.keys.toSet(),
            conditions.stationIds.keys.toSet(),
            conditions.geoPoint?.let { setOf("${it[0]},${it[1]}") } ?: emptySet(),
            null, null, null,
            emptyList(),
            "",
            emptySet(), emptySet(), emptySet(), emptySet(),
            null, null, null,
            emptySet(), emptySet(), emptySet(),
            null, null,
            false,
            null, null, null, null, null,
            CoreSearchSalonSalonSearchOrder.POPULARITY))
            .success {
                cont.resume(it.data)
            }
            .error {
                cont.resume(null)
            }
    }

}
