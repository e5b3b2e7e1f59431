/*
 * Parses photo tags from JSON. The companion's generate reads the id, category, description, name,
 * the keyword array as sub tags and an optional icon. subTagNames then exposes the sub tags as a
 * single string.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import org.json.JSONObject

class PhotoTag(val id : Int, val categoryId : Int, val description : String, val name : String, val subTags : MutableList<PhotoSubTag>, val icon: NBImage?) {
    /**
     * Sub tags whose word equals the tag's own name are dropped before joining. For name "red"
     * with sub tags red and crimson, the result is "crimson".
     */
    val subTagNames : String
        get() = subTags.filter { it.word != name }.joinToString(",") { it.word }


    companion object : ItemFactory<PhotoTag> {
        const val WHITE_COLOR_ID = 19

        override fun generate(data: JSONObject): PhotoTag {
            val id = data.optInt("id")
            val categoryId = data.optInt("category_id")
            val description = data.optString("description")
            val name = data.optString("name")
            val subTags = data.optJSONArray("keywords").mutableListOf(PhotoSubTag)
            val icon = NBImage.optLoadFrom(data.optJSONObject("icon"))

            return PhotoTag(id, categoryId, description, name, subTags, icon)
        }
    }
}
