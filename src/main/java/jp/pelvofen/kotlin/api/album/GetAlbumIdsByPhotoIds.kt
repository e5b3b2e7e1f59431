/*
 * Requests the album ids for a list of photo ids, then turns the JSON object, keyed by each photo
 * id as a string, into a map from photo id to its album ids.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

class GetAlbumIdsByPhotoIds(private val photoIds: List<Long>) : ResponseIsJsonObject<Map<Long, List<Int>>>("photo/album/ids_by_photos") {
    init {
        putArrayParams(photoIds, "photo_ids") { it }
    }

    override fun onResponse(ob: JSONObject): Map<Long, List<Int>> {
        // LinkedHashMap keeps the order of photoIds, so map entries follow the request order.
        val map = LinkedHashMap<Long, List<Int>>()
        for (photoId: Long in photoIds) {
            val list = mutableListOf<Int>()
            // A photo missing from the response maps to an empty list
            ob.optJSONArray(photoId.toString())?.let { ja ->
                for (i in 0 until ja.length()) {
                    // optInt yields 0 for an element that is not a number.
                    list.add(ja.optInt(i))
                }
            }
            map.put(photoId, list)
        }
        return map
    }
}
