/*
 * Queries "article/awarded_items", filtered by year, salon ids and user ids only when each is
 * given. It turns the reply array into a map keyed by each entry's year.
 */
package jp.pelvofen.kotlin.api.article

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

class GetAwardedItems(year: Int? = null, salonIds: IntArray? = null, userIds: LongArray? = null) : ResponseIsJsonArray<Map<Int, GetAwardedItems.Result>>("article/awarded_items") {
    init {
        year?.let { putParam("year", it) }
        salonIds?.let { putArrayParams(it.toList(), "salon_ids") { it } }
        userIds?.let { putArrayParams(it.toList(), "user_ids") { it } }
    }

    override fun onResponse(ob: JSONArray): Map<Int, Result> {
        // LinkedHashMap keeps the reply order of years.
        val map: MutableMap<Int, Result> = LinkedHashMap()
        for (i in 0 until ob.length()) {
            val item = ob.getJSONObject(i)
            // A year that repeats replaces the earlier entry's value but keeps its first position.
            // A missing year becomes key 0 through optInt.
            map[item.optInt("year")] = Result(item)
        }
        return map
    }

    /**
     * Holds the parsed salon and user id arrays of one year entry.
     */
    inner class Result(ob: JSONObject) {
        val salonIds = JsonUtils.parseIntArray(ob.optJSONArray("salon_ids"))
        val userIds = JsonUtils.parseLongArray(ob.optJSONArray("user_ids"))
    }
}
