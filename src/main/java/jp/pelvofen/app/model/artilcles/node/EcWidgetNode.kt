/*
 * Holds a single commerce product for an article widget. `load` reads "id" from the node data.
 * `reload` asks `ArticleDataGetEcProducts` for that one id through a lazily built
 * `ReloadableWrapper` and stores the matching record in `ec`, which `getData` returns. The class
 * implements `Reloadable` directly by delegating to that wrapper.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.ArticleDataGetEcProducts
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper

class EcWidgetNode(theme: ServicesArticleThemeArticleThemeRecord) :
    AbstractDataNode<ServicesCommerceProductEcProductRecord>(theme, CoreArticlesNodesKind.EC_PRODUCT_WIDGET),
    Reloadable {
    private val loader: ReloadableWrapper by lazy {
        ReloadableWrapper(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                ArticleDataGetEcProducts.api.call(
                    ArticleDataGetEcProducts.Request(setOf(id)),
                    cancelable = this@EcWidgetNode
                ).success {
                    // Becomes null when the response has no record for this id.
                    ec = it.data[id]
                    callback.notifySuccess()
                }.error { callback.notifyFailure() }
            }
        }, this)
    }
    var id = 0
        private set
    private var ec: ServicesCommerceProductEcProductRecord? = null

    override fun getData(): ServicesCommerceProductEcProductRecord? {
        return ec
    }

    override fun load(node: ServicesArticleNodesNodeRecord) {
        super.load(node)
        // A missing or non-numeric "id" gives 0, and the request is then sent for id 0.
        id = node.data["id"]?.toIntOrNull() ?: 0
    }

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
