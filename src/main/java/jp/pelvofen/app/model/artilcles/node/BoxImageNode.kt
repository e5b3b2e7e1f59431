/*
 * Image node that loads the image from the record's first child. A record with no children throws
 * NoSuchElementException.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord

class BoxImageNode : S3ImageNode(CoreArticlesNodesKind.BOX_IMAGE) {
    override fun load(node: ServicesArticleNodesNodeRecord) {
        super.load(node.children.first())
    }
}
