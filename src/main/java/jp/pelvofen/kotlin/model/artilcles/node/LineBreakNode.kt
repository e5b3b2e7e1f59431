/*
 * Line break node carrying no data; load ignores its JSON.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import org.json.JSONObject

class LineBreakNode: Node(Kind.LineBreak) {
    override fun load(ob: JSONObject) {}
}
