/*
 * Named anchor node whose name comes from data.name, left empty when either is missing.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import org.json.JSONObject

class Anchor: Node(Kind.Anchor) {
    var name = ""
        private set

    override fun load(ob: JSONObject) {
        val data = ob.optJSONObject("data")
        this.name = data?.optString("name", "") ?: ""
    }
}
