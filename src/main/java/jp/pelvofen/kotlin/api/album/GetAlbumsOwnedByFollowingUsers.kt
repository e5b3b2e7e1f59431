/*
 * Fetches albums owned by followed users, sending the model's order condition, and fills the
 * passed FollowingUserAlbums from the response, returning that same instance.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.FollowingUserAlbums
import org.json.JSONObject

class GetAlbumsOwnedByFollowingUsers(val model: FollowingUserAlbums) : ResponseIsJsonObject<FollowingUserAlbums>("photo/album/following") {
    init {
        putParam("order", model.conditions.order.value)
    }

    override fun onResponse(ob: JSONObject): FollowingUserAlbums {
        return model.loadFrom(ob)
    }
}
