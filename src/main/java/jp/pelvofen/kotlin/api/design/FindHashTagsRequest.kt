/*
 * Looks up hash tags that start with a prefix, optionally leaving out given tags, and loads the
 * result into the supplied HashTagModel.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.photo.HashTagModel

import org.json.JSONArray
import org.json.JSONObject

class FindHashTagsRequest(val model: HashTagModel, prefix: String, excludes: List<String>? = null) :
        ResponseIsJsonObject<HashTagModel>("photo/find_hash_tags") {
    init {
        putParam("prefix", prefix)
        putParam("specialize", true)
        // The exclude parameter is sent only for a non-empty list; null and empty both omit it.
        excludes?.takeIf { it.isNotEmpty() }?.let {
            val ja = JSONArray()
            it.forEach { ja.put(it) }
            putParam("exclude", ja)
        }
    }

    override fun onResponse(ob: JSONObject): HashTagModel? {
        return model.loadFrom(ob)
    }
}
