/*
 * Sets an album's bookmark state by sending its id and the wanted bookmarked flag, and wraps the
 * response in ToggleDesignAlbumResult.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

/**
 * デザインアルバムブックマーク、ブクマ解除
 */
class ToggleDesignAlbum(val albumId: Int, val bookmarked: Boolean) : ResponseIsJsonObject<ToggleDesignAlbumResult>("photo/album/bookmark/toggle") {

    init {
        putParam("album_id", albumId)
        putParam("bookmarked", bookmarked)
    }

    override fun onResponse(ob: JSONObject): ToggleDesignAlbumResult {
        return ToggleDesignAlbumResult(ob)
    }
}
