/*
 * Searches design albums by the model's keyword, continuing from its scrolling key, and loads the
 * results into that model.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.DesignSearchResultAlbums
import org.json.JSONObject

class SearchDesignAlbum(val model: DesignSearchResultAlbums) : ResponseIsJsonObject<DesignSearchResultAlbums>("photo/album/search") {

    init {
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let {
            putParam("scrolling_key", it)
        }
        putParam("empty", false)
        // Order is fixed at the string "0" here, not read from the model's conditions.
        putParam("order", "0")
        putParam("keyword", model.keyword)
    }

    override fun onResponse(ob: JSONObject): DesignSearchResultAlbums {
        return model.loadFrom(ob)
    }
}
