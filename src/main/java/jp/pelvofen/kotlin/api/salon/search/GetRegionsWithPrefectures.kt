/*
 * Fetches the prefecture master grouped by region, sending no request parameters. The reply is a
 * JSON array of region objects, each rebuilt as a map entry from its Region to the list of
 * Prefecture objects in its nested array.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.model.salon.master.Prefecture
import jp.pelvofen.kotlin.model.salon.master.Region
import org.json.JSONArray

/**
 * 都道府県マスタを地域別に取得します
 */
class GetRegionsWithPrefectures: ResponseIsJsonArray<Map<Region,List<Prefecture>>>(
        "salon/search/get_regions_with_pref") {

    override fun onResponse(ob: JSONArray): Map<Region, List<Prefecture>> {
        val result = mutableMapOf<Region, List<Prefecture>>()
        for (i in 0 until ob.length()) {
            val json = ob.optJSONObject(i)
            val region = Region.generate(json)
            val prefs = mutableListOf<Prefecture>()
            // A region with no prefectures array still gets an entry, mapped to an empty list.
            val prefJsonArray = json.optJSONArray("prefectures")
            if (prefJsonArray != null) {
                for (j in 0 until prefJsonArray.length()) {
                    val p = prefJsonArray.getJSONObject(j)
                    prefs.add(Prefecture.generate(p))
                }
            }
            // If two elements generate equal Region keys, the later element's list replaces the
            // earlier one.
            result[region] = prefs
        }
        return result
    }
}
