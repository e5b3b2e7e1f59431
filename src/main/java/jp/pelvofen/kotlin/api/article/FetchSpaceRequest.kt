/*
 * Fetches one space by its path from "article/space/fetch" and builds a new Space from the reply
 * with Space.generate.
 */
package jp.pelvofen.kotlin.api.article

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.artilcles.Space
import org.json.JSONObject

class FetchSpaceRequest(path: String) : ResponseIsJsonObject<Space>("article/space/fetch") {
    init {
        putParam("path", path)
    }

    override fun onResponse(ob: JSONObject): Space {
        return Space.generate(ob)
    }
}
