/*
 * Node that holds child nodes, building each entry of the children array through Node.generate
 * with this node's theme.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

import org.json.JSONObject

open class BlockNode(kind: Kind, val theme: Theme): Node(kind) {
    val children = mutableListOf<Node>()

    @Suppress("unused")
    val available: Boolean
        get() = this.children.isNotEmpty()

    override fun load(ob: JSONObject) {
        // A missing or empty array leaves children as they are; entries are appended, so loading
        // twice duplicates them.
        val children = ob.optJSONArray("children") ?: return
        if (children.length() <= 0) return

        (0 until children.length()).forEach {
            val childJson = children.optJSONObject(it)

            val child = Node.generate(this.theme, childJson)

            this.children.add(child)
        }
    }
}
