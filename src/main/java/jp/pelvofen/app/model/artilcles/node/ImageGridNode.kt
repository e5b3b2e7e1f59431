/*
 * An `AbstractGridNode` of kind `IMAGE_GRID` that also keeps a numeric ratio from the node data.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

class ImageGridNode(theme: ServicesArticleThemeArticleThemeRecord) :
    AbstractGridNode(CoreArticlesNodesKind.IMAGE_GRID, theme) {
    var ratio = 1.0
        private set

    override fun loadData(data: Map<String, String>) {
        // For example "1.5" gives 1.5, while a missing or unparsable value gives 1.0.
        ratio = data["ratio"]?.toDoubleOrNull() ?: 1.0
    }
}
