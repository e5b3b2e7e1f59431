/*
 * Text node carrying an error message from data.message; its load skips the parent's load
 * entirely.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

import org.json.JSONObject

class ErrorNode(theme: Theme): TextNode(theme, Kind.Error) {
    private var message = ""
    override fun getData() = this.message

    override fun load(ob: JSONObject) {
        this.message = ob.optJSONObject("data").optString("message")
    }
}
