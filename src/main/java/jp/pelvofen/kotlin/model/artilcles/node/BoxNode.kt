/*
 * Box node with a label and link that flattens its content before BlockNode.load: BoxImage
 * children are kept whole, other children are replaced by their own children.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

import org.json.JSONArray
import org.json.JSONObject

class BoxNode(theme: Theme): BlockNode(Kind.Box, theme), AnchorDelegate {
    var label = ""
        private set
    var link = ""
        private set

    override fun getLinkUrlStr() = this.link

    override fun load(ob: JSONObject) {

        // 自分の子要素を抜き出す
        val json = JSONObject()
        // Example: [BoxImage{children}, Text{children:[a,b]}, X] becomes [BoxImage, a, b].
        val children = JSONArray()
        ob.optJSONArray("children")?.let {
            (0 until it.length()).forEach {
                val childOb = ob.optJSONArray("children").optJSONObject(it)
                // Children without a children key are dropped entirely.
                if (childOb.has("children")) {
                    if (childOb.optString("kind") == Kind.BoxImage.value) {
                        children.put(childOb)
                    } else {
                        val grandChildren = childOb.optJSONArray("children")
                        (0 until grandChildren.length()).forEach {
                            children.put(grandChildren.optJSONObject(it))
                        }
                    }
                }
            }
            json.put("children", children)
        }
        // Runs even when there are no children, since BlockNode.load returns early on the empty
        // object.
        super.load(json)

        // Without data, label and link keep their prior values.
        val data = ob.optJSONObject("data") ?: return
        this.label = data.optString("label", "")
        this.link = data.optString("url", "")
    }
}
