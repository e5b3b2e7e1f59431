/*
 * Requests recommended albums from photo/album/list_recommended and loads the reply into the given
 * DesignTopAlbums model, which is returned after a cast.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.DesignTopAlbums
import org.json.JSONObject

class AlbumListRecommended(val model: DesignTopAlbums): ResponseIsJsonObject<DesignTopAlbums>("photo/album/list_recommended") {

    init {
        // An empty scrolling key sends no scrolling_key parameter at all.
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let {
            putParam("scrolling_key", it)
        }
    }

    override fun onResponse(ob: JSONObject): DesignTopAlbums {
        return model.loadFrom(ob) as DesignTopAlbums
    }
}
