/*
 * Holds one search suggestion, either a completion record or a free word. It can apply the
 * suggestion to search conditions or report it to analytics.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.FirebaseManager

/**
 * Unless label is passed in, it falls back from the record's label to freeWord. If neither is
 * present, construction throws AssertionError.
 */
class RelatedToKeywordItem(
        private val value: ServicesSalonsSearchCompletionCandidateRecord?,
        val freeWord: String?,
        val label: String = value?.label ?: freeWord ?: throw AssertionError("illegal operation.")
): Observable(){

    fun set(conditions: SalonSearchConditions){
        conditions.apply {
            resetArea()
            salonIds.clear()
            // Area, salon ids and keyword are all cleared first, so nothing from the previous
            // search stays behind.
            keyword = null
            // Only the first non-null id is applied, in the order station, city, major city,
            // prefecture, salon. For example, a record with both stationId and cityId adds only
            // the station.
            value?.stationId?.let {
                stationIds[it] = ""
            } ?: value?.cityId?.let {
                cityIds[it] = ""
            } ?: value?.majorCityId?.let {
                majorCityIds[it] = ""
            } ?: value?.prefectureId?.let {
                prefectureIds[it] = ""
            } ?: value?.salonId?.let {
                salonIds += it
            }
            // The keyword is set after the ids, so a free word applies even when a record id was
            // also applied.
            freeWord?.let {
                keyword = freeWord
            }
        }
    }

    fun sendFirebaseEvent(){
        val params: LinkedHashMap<String, String> = linkedMapOf()
        // Uses the same precedence as set, but a salonId is never logged. The free word is logged
        // only when no area id is present.
        value?.stationId?.let {
            params["station_id"] = it.toString()
        } ?: value?.cityId?.let {
            params["city_id"] = it
        } ?: value?.majorCityId?.let {
            params["major_city_id"] = it.toString()
        } ?: value?.prefectureId?.let {
            params["prefecture_id"] = it.toString()
        } ?: freeWord?.let {
            params["keyword"] = it
        }
        FirebaseManager.Event.SalonSearchResultShortcutSuggest.send(params)
    }
}
