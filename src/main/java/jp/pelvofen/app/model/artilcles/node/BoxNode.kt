/*
 * Box block with a label and a link URL. Link handling comes from AnchorDelegate, through
 * linkUrlStr.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

class BoxNode(theme: ServicesArticleThemeArticleThemeRecord) : BlockNode(CoreArticlesNodesKind.BOX, theme),
    AnchorDelegate {

    var label: String = ""
        private set

    var link: String = ""
        private set


    /**
     * Checks the first child after flattening, so it refers to the first grandchild of the
     * original record.
     */
    val hasBoxImage: Boolean
        get() = children.firstOrNull() is S3ImageNode

    override val linkUrlStr: String
        get() = link

    /**
     * For example, a record with two children, each holding two nodes, is loaded as one box with
     * four direct children. The record's own kind, data and lines are kept.
     */
    override fun load(node: ServicesArticleNodesNodeRecord) {
        // Flatten the grandchildren into a single level before loading
        val wrapper = node.children.flatMap { it.children }.let {
            ServicesArticleNodesNodeRecord(
                kind = node.kind,
                children = it,
                data = node.data,
                lines = node.lines
            )
        }
        super.load(wrapper)
        // Read from the original record after the children are loaded. A missing label or url
        // becomes an empty string.
        label = node.data["label"] ?: ""
        link = node.data["url"] ?: ""
    }
}
