/*
 * Leaf node marking a named position in an article. Loading reads only the record's "name" entry,
 * with an empty default.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord

class Anchor : Node(CoreArticlesNodesKind.ANCHOR) {

    var name: String = ""
        private set

    override fun load(node: ServicesArticleNodesNodeRecord) {
        name = node.data["name"] ?: ""
    }
}
