/*
 * Describes one photo tag category parsed from JSON, and its companion holds named constants for
 * category id values.
 */
package jp.pelvofen.app.model.photo

import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.ItemFactory
import org.json.JSONObject

class PhotoTagCategory(
        val id: Int,
        val tagCategory: String,
        val name: String,
        val taggingLimit: Int) : Record() {

    companion object : ItemFactory<PhotoTagCategory> {

        /**
         * Known category id values; the sequence skips 8 and 9.
         */
        const val Edge = 1
        const val Color = 2
        const val Design = 3
        const val Part = 4
        const val Event = 5
        const val Material = 6
        const val TreatmentCase = 7
        const val Contest = 10
        const val Shape = 11

        /**
         * Only name is required, since getString throws if it is absent; a missing id or
         * tagging_limit becomes 0 and a missing tag_category becomes empty.
         */
        override fun generate(data: JSONObject): PhotoTagCategory {
            return PhotoTagCategory(
                    id = data.optInt("id"),
                    tagCategory = data.optString("tag_category"),
                    name = data.getString("name"),
                    taggingLimit = data.optInt("tagging_limit")
            )
        }
    }
}
