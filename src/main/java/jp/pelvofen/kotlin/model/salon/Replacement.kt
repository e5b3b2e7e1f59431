/*
 * Represents a named replacement with an id and a mutable list of options, built from JSON.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import org.json.JSONObject

class Replacement(val id: Int, val name: String, val options: MutableList<Option>) :
    Record() {
    companion object : ItemFactory<Replacement> {
        override fun generate(data: JSONObject): Replacement {
            val id = data.optInt("id")
            val name = data.optString("name")
            // Option's companion object is passed as the factory that turns each element of the
            // "options" array into an Option.
            val options = mutableListOf(data.optJSONArray("options"), Option)

            return Replacement(
                id,
                name,
                options
            )
        }
    }
}
