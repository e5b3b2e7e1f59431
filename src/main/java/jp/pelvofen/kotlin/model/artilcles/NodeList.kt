/*
 * Builds the ordered body nodes of an article from a JSON array and styles every node with one
 * theme. A header node that opens the list, or that follows another header, gets a padding of 16.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.model.artilcles.node.AbstractHeaderNode
import jp.pelvofen.kotlin.model.artilcles.node.Node
import org.json.JSONArray

class NodeList(val theme: Theme): ArrayList<Node>() {

    fun loadFrom(array: JSONArray): NodeList {

        // Clearing first makes a reload replace the earlier nodes instead of appending to them.
        clear()
        val length = array.length()
        if (length > 0) {
            var prevIsHeader = false
            (0 until length).forEach { idx ->

                val node = Node.generate(theme, array.optJSONObject(idx))
                if (node is AbstractHeaderNode) {
                    // Example: header, header, text, header gives 16 and 16 to the first two
                    // headers, while the last header keeps its own padding.
                    if (prevIsHeader || this.isEmpty()) node.padding = 16
                    prevIsHeader = true
                } else {
                    prevIsHeader = false
                }
                this.add(node)
            }
        }
        return this
    }
}
