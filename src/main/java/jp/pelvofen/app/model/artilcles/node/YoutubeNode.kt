/*
 * Holds a YouTube video id and a ratio read from an article node's data.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord

class YoutubeNode: Node(CoreArticlesNodesKind.YOUTUBE) {
    var id: String = ""
        private set
    var ratio: Double = 0.0
        private set

    override fun load(node: ServicesArticleNodesNodeRecord) {
        id = node.data["video_id"] as? String ?: ""
        // "ratio" must be a numeric String; anything else leaves 0.0.
        ratio = (node.data["ratio"] as? String)?.toDoubleOrNull() ?: 0.0
    }
}
