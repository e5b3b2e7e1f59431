/*
 * A category id and name built from JSON. A missing id becomes 0 and a missing name becomes an
 * empty string.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

class ArticleCategory(val id: Int, val name: String) {
    companion object : ItemFactory<ArticleCategory> {
        override fun generate(data: JSONObject): ArticleCategory = ArticleCategory(
                id = data.optInt("id"),
                name = data.optString("name", "")
        )
    }
}
