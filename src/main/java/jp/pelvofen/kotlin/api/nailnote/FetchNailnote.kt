/*
 * Fetches one nail record by id and builds a NailNote from the returned JSON object.
 */
package jp.pelvofen.kotlin.api.nailnote

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.nailnote.NailNote
import org.json.JSONObject

/**
 * ネイルのカルテを取得する
 *
 * @param id ネイルのカルテIDを指定する
 */
class FetchNailnote(id: Int) : ResponseIsJsonObject<NailNote>(
    "nailnote/fetch"
) {

    init {
        putParam("id", id)
    }

    override fun onResponse(ob: JSONObject): NailNote {
        return NailNote.generate(ob)
    }
}
