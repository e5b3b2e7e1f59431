/*
 * Fetches albums from photo/album/list filtered by exactly one of photo ids or salon ids, plus the
 * model's scrolling key and order. It loads the reply into the passed DesignAlbums model and
 * returns it.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.DesignAlbums
import org.json.JSONArray
import org.json.JSONObject

class DesignAlbumPickupList(
        photoIds: LongArray? = null,
        salonIds: IntArray? = null,
        private val model: DesignAlbums
): ResponseIsJsonObject<DesignAlbums>("photo/album/list") {

    init {
        // exactly one of photoIds / salonIds must be given
        if ((photoIds == null && salonIds == null) || (photoIds != null && salonIds != null)) {
            // Both arrays null, or both given, fail at construction before any parameter is set.
            throw AssertionError("illegal operation.")
        }

        val array = JSONArray()

        // forEach returns Unit, so also runs only when the array is non-null. The single JSONArray
        // is filled by just one branch because of the check above.
        photoIds?.forEach {
            array.put(it)
        }?.also {
            putParam("photo_ids", array)
        }

        salonIds?.forEach {
            array.put(it)
        }?.also {
            putParam("salon_ids", array)
        }

        model.scrollingKey.takeIf { it.isNotEmpty() }?.also {
            putParam("scrolling_key", it)
        }

        putParam("order", model.conditions.order.value)
    }

    override fun onResponse(ob: JSONObject): DesignAlbums {
        return model.loadFrom(ob) as DesignAlbums
    }
}
