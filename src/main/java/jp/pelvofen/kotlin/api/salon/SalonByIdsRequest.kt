/*
 * Loads salons by id in one call and keeps SalonCache in step with the reply, a JSON object keyed
 * by each id as a string.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.cache.SalonCache

import org.json.JSONArray
import org.json.JSONObject

open class SalonByIdsRequest<Response>(val ids: Array<Int>): ResponseIsJsonObject<Response>("salon/byids") {

    init {
        val idsParam = JSONArray()
        for (id in ids) idsParam.put(id)
        putParam("ids", idsParam)
    }

    override fun onResponse(ob: JSONObject): Response? {
        val salons = mutableListOf<Salon>()
        // Walks the requested ids rather than the reply keys, so the list keeps request order. For
        // ids [3, 7] with only "3" loadable, the result is [salon 3] and 7 is removed from the
        // cache.
        for (id in ids) {
            val salon = Salon.optLoadFrom(ob.optJSONObject(id.toString()))
            if (salon == null) SalonCache.instance().remove(id)
            else {
                SalonCache.instance().put(salon)
                salons.add(salon)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return salons as Response
    }
}
