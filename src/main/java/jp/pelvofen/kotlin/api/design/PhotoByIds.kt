/*
 * Fetches photos by id; ids whose entry fails to load are removed from PhotoCache, and the rest
 * are cached and returned.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.cache.PhotoCache

import org.json.JSONArray
import org.json.JSONObject

open class PhotoByIds(val ids: Array<Long>) : ResponseIsJsonObject<List<Photo>>("photo/byids") {
    init {
        val a = JSONArray()
        ids.forEach { a.put(it) }
        putParam("ids", a)
    }

    override fun onResponse(ob: JSONObject): List<Photo> {
        val list = ArrayList<Photo>()
        // Iterates the requested ids, so results keep their order; entries are keyed by the id's
        // string, e.g. 42 reads "42".
        ids.forEach {
            val optObject: JSONObject? = ob.optJSONObject(it.toString())
            val p: Photo? = Photo.optLoadFrom(optObject)
            if (p == null) {
                PhotoCache.instance().remove(it)
            } else {
                PhotoCache.instance().put(p)
                list.add(p)
            }
        }
        return list
    }
}
