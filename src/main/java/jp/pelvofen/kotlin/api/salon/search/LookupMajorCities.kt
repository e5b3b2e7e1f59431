/*
 * Looks up major cities by id and returns them as a list.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.master.MajorCity
import org.json.JSONObject

class LookupMajorCities(val ids: List<Int>): ResponseIsJsonObject<List<MajorCity>>("area/get_major_cities") {
    init {
        putArrayParams(ids, "ids"){it}
    }

    override fun onResponse(ob: JSONObject): List<MajorCity> {
        val result = mutableListOf<MajorCity>()
        // The reply is an object keyed by each id in string form; results follow the order of ids,
        // and ids for which optLoadFrom returns null are dropped, so ids [3, 5] with only "5"
        // loadable yield one city.
        ids.forEach {
            val city = MajorCity.optLoadFrom(ob.optJSONObject(it.toString()))
            if (city != null) {
                result.add(city)
            }
        }
        return result
    }
}
