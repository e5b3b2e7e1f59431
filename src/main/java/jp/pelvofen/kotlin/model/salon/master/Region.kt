/*
 * Turns a JSON object into an observable region holding an id and a name.
 */
package jp.pelvofen.kotlin.model.salon.master

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Region(
        val id: Int,
        val name: String
) : Observable() {
    companion object : ItemFactory<Region> {
        /**
         * Arguments are positional, id first and then name; a missing id gives 0.
         */
        override fun generate(data: JSONObject) =
                Region(
                        data.optInt("id"),
                        data.optString("name", "")
                )
    }
}
