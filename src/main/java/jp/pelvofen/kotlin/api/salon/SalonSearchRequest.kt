/*
 * Fetches a page of salon search results and loads them into the given timeline model. The request
 * carries the model's scrolling key and the parameters that the conditions object supplies.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.salon.SalonTimelineModel

import org.json.JSONObject

class SalonSearchRequest(val model: SalonTimelineModel, val conditions: SalonSearchConditions) : ResponseIsJsonObject<SalonTimelineModel>(URL) {

    init {
        // An empty scrolling key is not sent
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let { putParam("scrolling_key", it) }
        // The conditions object writes its own parameters onto this request after the scrolling
        // key.
        conditions.setRequestParameter(this)
    }

    override fun onResponse(ob: JSONObject): SalonTimelineModel = model.loadFrom(ob)

    /**
     * Parameter names for salon search, kept as constants alongside URL, which is the endpoint
     * path handed to the superclass.
     */
    companion object {
        const val URL = "salon/search/result"
        const val RESERVABLE_ONLY = "reservable_only"
        const val INSTANT_ONLY = "prefer_instant_reservation"
        const val CITY_IDS = "city_ids"
        const val PREF_IDS = "pref_ids"
        const val BUDGET_IDS = "budget_ids"
        const val MAJOR_CITY_IDS = "major_city_ids"
        const val STATION_IDS = "station_ids"
        const val GEO_LOCATION = "geo_points"
        const val RESERVABLE_DATE = "reservable_dates"
        const val FEATURE_IDS = "feature_ids"
        const val ACCEPTABLE_CUSTOMERS = "acceptable_customers"
        const val MENU_CATEGORY_IDS = "menu_category_ids"
        const val KEYWORD = "keyword"
        const val TIME = "reservable_time_ranges"
        const val BOOKMARKED_ONLY = "bookmarked"
        const val GEL_IDS = "gel_ids"
        const val ORDER = "order"
    }
}
