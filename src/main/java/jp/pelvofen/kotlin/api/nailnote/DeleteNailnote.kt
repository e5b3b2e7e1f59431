/*
 * Sends a delete request for one nail record by id and returns the response's result flag.
 */
package jp.pelvofen.kotlin.api.nailnote

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

/**
 * ネイルのカルテを削除する
 *
 * @param id 削除するカルテのID
 */
class DeleteNailnote(id: Int) : ResponseIsJsonObject<Boolean>(
    "nailnote/delete"
) {

    init {
        putParam("id", id)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        // optBoolean gives false when the result key is missing.
        return ob.optBoolean("result")
    }
}
