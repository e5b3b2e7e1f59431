/*
 * Grid block node that reads its column count from the record data. It then lets subclasses read
 * more data through loadData, and then loads its children. Reload reports success at once.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable

open class AbstractGridNode(kind: CoreArticlesNodesKind, theme: ServicesArticleThemeArticleThemeRecord) :
    BlockNode(kind, theme), Reloadable {

    var cols: Int = 0
        private set

    /**
     * Final, so the order is fixed: cols first, then the subclass data, then the children.
     */
    final override fun load(node: ServicesArticleNodesNodeRecord) {
        // A missing or non-numeric "cols" entry gives 0.
        cols = node.data["cols"]?.toIntOrNull() ?: 0

        loadData(node.data)
        super.load(node)
    }

    override fun reload(callback: AbstractCallback) {
        callback.notifySuccess()
    }

    protected open fun loadData(data: Map<String, String>) {}
}
