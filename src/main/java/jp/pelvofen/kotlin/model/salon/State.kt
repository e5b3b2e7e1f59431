/*
 * Holds a salon's state flags and numeric value, built from JSON.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class State(val value: Int, val released: Boolean, val preparing: Boolean, val deleted: Boolean) {

    companion object : ItemFactory<State> {
        /**
         * Missing keys become 0 or false.
         */
        override fun generate(ob: JSONObject): State {
            return State(ob.optInt("value"), ob.optBoolean("released"), ob.optBoolean("preparing"), ob.optBoolean("deleted"))
        }
    }
}
