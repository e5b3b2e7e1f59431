/*
 * Loads pickup albums for a tag, 30 at a time, filling the given PickupAlbums model from the
 * response.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.PickupAlbums
import org.json.JSONObject

class PickupsAlbum(val model: PickupAlbums, tag: String) : ResponseIsJsonObject<PickupAlbums>("photo/album/list_pickups") {

    init {
        putParam("tag", tag)
        putParam("limit", 30)
        // An empty scrolling key leaves the parameter out entirely.
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let {
            putParam("scrolling_key", it)
        }
    }

    override fun onResponse(ob: JSONObject): PickupAlbums {
        return model.loadFrom(ob)
    }
}
