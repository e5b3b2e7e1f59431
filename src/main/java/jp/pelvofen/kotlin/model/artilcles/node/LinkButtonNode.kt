/*
 * Button node with text and url that loads its children first, then reads both fields from data;
 * url drives AnchorDelegate navigation.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

import org.json.JSONObject

class LinkButtonNode(theme: Theme): BlockNode(Kind.LinkButton, theme), AnchorDelegate {
    var text = ""
        private set
    var url = ""
        private set

    override fun getLinkUrlStr() = this.url

    override fun load(ob: JSONObject) {
        super.load(ob)
        ob.optJSONObject("data").let {
            this.text = it.optString("text")
            this.url = it.optString("url")
        }
    }
}
