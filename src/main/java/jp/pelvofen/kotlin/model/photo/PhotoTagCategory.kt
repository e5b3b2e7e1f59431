/*
 * Parses a photo tag category record from JSON, mapping each key straight to a constructor
 * argument.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class PhotoTagCategory(val id : Int, val tagCategory : String, val name : String, val taggingLimit : Int) : Record() {
    companion object : ItemFactory<PhotoTagCategory> {
        const val Color = 2
        const val Design = 3

        override fun generate(data: JSONObject): PhotoTagCategory {
            val id = data.optInt("id")
            val tagCategory = data.optString("tag_category")
            // Unlike the other fields, name uses getString, so a missing name key throws a
            // JSONException instead of defaulting.
            val name = data.getString("name")
            val taggingLimit = data.optInt("tagging_limit")

            return PhotoTagCategory(id, tagCategory, name, taggingLimit)
        }
    }

}
