/*
 * Requests a list of nail records. It reads the paging key from the given model and loads the
 * response back into that same model.
 */
package jp.pelvofen.kotlin.api.nailnote

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.nailnote.NailnoteList
import org.json.JSONObject

/**
 * ネイルのカルテのリストを取得する
 *
 * @param model リスト取得条件のモデル
 */
class ListNailnotes(val model: NailnoteList) : ResponseIsJsonObject<NailnoteList>(
    "nailnote/list"
) {

    init {
        // An empty key is treated like null, so the request then carries no scrolling_key.
        val scrollingKey = model.scrollingKey?.let {
            if (0 < it.length) it else null
        }
        scrollingKey?.let {
            putParam("scrolling_key", it)
        }
    }

    override fun onResponse(ob: JSONObject): NailnoteList {
        return model.loadFrom(ob) as NailnoteList
    }
}
