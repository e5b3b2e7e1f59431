/*
 * Lists design albums for one owner or for everyone, sending owner, paging key and order, and
 * loads the response into the given DesignAlbums.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.util.NBPrefs
import org.json.JSONObject

/**
 * list_mine is used only when the owner is the logged-in user and nonzero; ownerId 0 with
 * loggedUserId 0 still uses list.
 */
class ListDesignAlbums(private val model: DesignAlbums) : ResponseIsJsonObject<DesignAlbums>(if (model.ownerId == NBPrefs.instance().loggedUserId && model.ownerId != 0L) "photo/album/list_mine" else "photo/album/list") {

    init {
        // owner_id is sent only for positive ids.
        if (model.ownerId > 0) {
            putParam("owner_id", model.ownerId)
        }
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let {
            putParam("scrolling_key", it)
        }
        putParam("order", model.conditions.order.value)
    }

    override fun onResponse(ob: JSONObject): DesignAlbums {
        return model.loadFrom(ob)
    }

}
