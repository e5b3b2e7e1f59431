/*
 * Image box that loads its image fields from the first entry of its children array.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import org.json.JSONObject

class BoxImageNode: S3ImageNode(Kind.BoxImage) {
    override fun load(ob: JSONObject) {
        val child = ob.optJSONArray("children").optJSONObject(0)
        super.load(child)
    }
}
