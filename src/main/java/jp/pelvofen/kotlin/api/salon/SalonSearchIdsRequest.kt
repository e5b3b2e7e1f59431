/*
 * Runs a salon search that returns only the matching ids and writes them into the given conditions
 * object, which it then returns.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.model.SalonSearchConditions

import org.json.JSONArray

class SalonSearchIdsRequest(val conditions: SalonSearchConditions): ResponseIsJsonArray<SalonSearchConditions>("salon/search/ids") {
    init {
        conditions.setRequestParameter(this)
    }

    override fun onResponse(ob: JSONArray): SalonSearchConditions? {
        // Replaces the old ids rather than appending, and optInt turns a non-numeric entry into 0.
        conditions.salonIds.clear()
        val length = ob.length()
        for (i in 0 until length)
            conditions.salonIds.add(ob.optInt(i))
        return conditions
    }
}
