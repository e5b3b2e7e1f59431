/*
 * Describes an article space and reads it from JSON through its companion factory. The nested
 * categories are parsed with the ArticleCategory factory.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class Space (val id: Int,
             val name: String,
             val spaceName: String,
             val isDisabledNavigation: Boolean,
             val categories: List<ArticleCategory>) {

    companion object : ItemFactory<Space> {

        override fun generate(data: JSONObject): Space {

            // The JSON path field fills spaceName, and a missing id or disable_navigation is read
            // as 0 or false.
            return Space(
                id = data.optInt("id"),
                name = data.optString("name"),
                spaceName = data.optString("path"),
                isDisabledNavigation = data.optBoolean("disable_navigation"),
                categories = JsonUtils.parseArray(ArrayList(), data.optJSONArray("categories"), ArticleCategory))
        }
    }
}
