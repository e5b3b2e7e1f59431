/*
 * Wraps one ErrorNode as a single-entry TextNodeItem whose text color is forced to red.
 */
package jp.pelvofen.app.view.article

import android.graphics.Color

import jp.pelvofen.app.model.artilcles.node.ErrorNode

class ErrorMessageNode(node: ErrorNode) : TextNodeItem() {
    init {
        // This changes the passed ErrorNode itself, not a copy.
        node.textColor = Color.RED
        items.add(node)
    }
}
