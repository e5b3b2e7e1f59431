/*
 * Holds a list of commerce products for an article widget. `load` parses the node's "ids" JSON
 * array into `ids`. `reload` sends those ids as a set to `ArticleDataGetEcProducts` through a
 * lazily built `ReloadableWrapper`. On success it rebuilds `data` with one `EcListWidgetItem` per
 * entry of `ids`, in `ids` order, before notifying the callback.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.ArticleDataGetEcProducts
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper
import jp.pelvofen.app.util.JsonUtils

import org.json.JSONArray

class EcListWidgetNode(theme: ServicesArticleThemeArticleThemeRecord) :
    AbstractDataNode<EcList>(theme, CoreArticlesNodesKind.EC_PRODUCT_LIST_WIDGET) {
    val ids = mutableListOf<Int>()
    private val loader: ReloadableWrapper by lazy {
        ReloadableWrapper(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                ArticleDataGetEcProducts.api.call(
                    ArticleDataGetEcProducts.Request(ids.toSet()),
                    cancelable = this@EcListWidgetNode
                )
                    .success {
                        // The clear and refill run under the node's lock, so code that
                        // synchronizes on the node never sees a half-built list.
                        synchronized(this@EcListWidgetNode) {
                            data.clear()
                            for (id in ids) {
                                // The request deduplicates ids, but this loop does not: ids [3, 3,
                                // 9] give three items. An id the response lacks gives an item
                                // holding null.
                                data.add(EcListWidgetItem(it.data[id]))
                            }
                        }
                        callback.notifySuccess()
                    }
                    .error { callback.notifyFailure() }
            }
        }, this)
    }
    private val data = EcList()
    override fun getData(): EcList {
        return data
    }

    override fun load(node: ServicesArticleNodesNodeRecord) {
        ids.clear()
        // A missing "ids" entry is parsed as "[]", leaving `ids` empty.
        ids.addAll(JsonUtils.parseIntList(JSONArray(node.data["ids"] ?: "[]")))
    }

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
