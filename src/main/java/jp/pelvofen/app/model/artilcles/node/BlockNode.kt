/*
 * Container node that builds its child nodes from a record's children, using its own theme.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

open class BlockNode(kind: CoreArticlesNodesKind, val theme: ServicesArticleThemeArticleThemeRecord) :
    Node(kind) {

    val children = mutableListOf<Node>()
    val available: Boolean
        get() = children.isNotEmpty()

    override fun load(node: ServicesArticleNodesNodeRecord) {
        // Appends rather than replaces, so loading twice duplicates the children. available
        // becomes true once any child is added.
        children.addAll(node.children.map { Node.generate(theme, it) })
    }

}
