package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

/**
 * Text node showing the error message supplied in the node data.
 */
class ErrorNode(theme: ServicesArticleThemeArticleThemeRecord) :
    TextNode(theme, CoreArticlesNodesKind.ERROR) {
    private var message = ""

    override fun getData(): String {
        return message
    }

    override fun load(node: ServicesArticleNodesNodeRecord) {
        // A missing message becomes "", so getData never returns null.
        message = node.data["message"] ?: ""
    }
}
