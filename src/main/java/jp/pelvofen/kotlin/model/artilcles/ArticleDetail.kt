/*
 * Builds the full content of one article from a single JSON object. The summary Article is read
 * from the same object's top-level keys. The theme is parsed first because both node lists are
 * built with it.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf

import org.json.JSONObject

class ArticleDetail(
        val item: Article,
        val theme: Theme,
        val description: String,
        val pvCount: Int,
        val space: Space,
        val nodes: NodeList,
        val footerNodes: NodeList,
        val categories: List<ArticleCategory>,
        val writers: List<Writer>
) : Record() {
    companion object : ItemFactory<ArticleDetail> {
        override fun generate(data: JSONObject): ArticleDetail {
            // Parsed once so that the body and footer NodeLists receive the same theme object.
            val theme = Theme.generate(data.optJSONObject("theme"))

            return ArticleDetail(
                    item = Article.generate(data),
                    theme = theme,
                    description = data.optString("description", ""),
                    pvCount = data.optInt("pv_count"),
                    space = Space.generate(data.optJSONObject("space")),
                    nodes = NodeList(theme).loadFrom(data.optJSONArray("nodes")),
                    footerNodes = NodeList(theme).loadFrom(data.optJSONArray("footer_nodes")),
                    categories = mutableListOf(data.optJSONArray("categories"), ArticleCategory),
                    writers = mutableListOf(data.optJSONArray("writers"), Writer)
            )
        }
    }
}
