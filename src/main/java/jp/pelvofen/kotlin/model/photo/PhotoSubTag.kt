/*
 * Holds a tag's word and ruby, built from JSON by the companion factory using `optString`, so
 * missing keys give empty strings.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class PhotoSubTag(val word: String, val ruby: String) {
    companion object : ItemFactory<PhotoSubTag> {
        override fun generate(data: JSONObject) =
            PhotoSubTag(
             word = data.optString("word"),
             ruby = data.optString("ruby")
            )
    }
}
