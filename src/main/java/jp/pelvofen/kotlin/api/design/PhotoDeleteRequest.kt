/*
 * Deletes a photo by id and, once the server accepts, removes it through PhotoCache's
 * removeDictionary before returning true.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.util.cache.PhotoCache

import org.json.JSONObject

class PhotoDeleteRequest(val photoId: Long) : ResponseIsJsonObject<Boolean>("photo/delete") {
    init {
        putParam("id", photoId)
    }

    override fun onResponse(ob: JSONObject): Boolean? {
        PhotoCache.instance().removeDictionary(photoId)
        return true
    }
}
