/*
 * Turns theme and node records into display nodes in order, replacing any earlier contents.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.model.artilcles.node.AbstractHeaderNode
import jp.pelvofen.app.model.artilcles.node.Node

class NodeList: ArrayList<Any>() {
    fun loadFrom(theme: ServicesArticleThemeArticleThemeRecord,
                 nodes: List<ServicesArticleNodesNodeRecord>)
            : NodeList {
        this.clear()
        // Holds the last added node only while that node was a header; any other node resets it.
        // For header, header, text, header, the first two get padding 16 and the last does not.
        var prevNode: Node? = null
        nodes.forEach { item ->
            val node = Node.generate(theme, item)

            if (node is AbstractHeaderNode) {
                // A header at the top or right after another header gets extra padding.
                if (prevNode != null || this.isEmpty()) {
                    node.padding = 16
                }

                prevNode = node
            } else prevNode = null

            this.add(node)
        }

        // Returned so the call can be chained.
        return this
    }
}
