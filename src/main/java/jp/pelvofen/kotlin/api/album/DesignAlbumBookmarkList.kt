/*
 * Lists bookmarked albums from photo/album/bookmark/list for the model's ownerId and sort order,
 * then loads the reply into the same DesignAlbums model and returns it.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.DesignAlbums
import org.json.JSONObject

class DesignAlbumBookmarkList(private val model: DesignAlbums) : ResponseIsJsonObject<DesignAlbums>("photo/album/bookmark/list") {

    init {
        putParam("user_id", model.ownerId)
        // An empty scrolling key sends no scrolling_key parameter.
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let {
            putParam("scrolling_key", it)
        }
        putParam("order", model.conditions.order.value)
    }

    override fun onResponse(ob: JSONObject): DesignAlbums {
        return model.loadFrom(ob) as DesignAlbums
    }
}
