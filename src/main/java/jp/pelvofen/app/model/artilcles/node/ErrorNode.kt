/*
 * A `TextNode` of kind `ERROR` whose text is the "message" entry read by `load`.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

class ErrorNode(theme: ServicesArticleThemeArticleThemeRecord) :
    TextNode(theme, CoreArticlesNodesKind.ERROR) {
    /**
     * Empty until `load` runs.
     */
    private var message = ""

    override val data: String
        get() = message

    override fun load(node: ServicesArticleNodesNodeRecord) {
        // A missing message becomes "", so data is never null.
        message = node.data["message"] ?: ""
    }
}
