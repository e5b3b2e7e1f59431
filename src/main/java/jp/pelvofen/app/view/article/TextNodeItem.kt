/*
 * Holds the ordered runs that TextNodeHolder joins into one text.
 */
package jp.pelvofen.app.view.article

import jp.pelvofen.app.model.artilcles.node.TextNode

open class TextNodeItem {
    val items: MutableList<TextNode> = mutableListOf()
}
