/*
 * Loads link-preview data for a share widget: load takes the URL from the node data, and reload
 * asks ArticleDataShare about that one URL and keeps the record the response holds under it.
 * getData returns null until a reload finds such a record.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.ArticleDataShare
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleOGPDataRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper

class ShareWidgetNode(theme: ServicesArticleThemeArticleThemeRecord): AbstractDataNode<ServicesArticleOGPDataRecord?>(theme, CoreArticlesNodesKind.SHARE_WIDGET) {

    private var shareWidget: ServicesArticleOGPDataRecord? = null

    private var url = ""
    fun getUrl(): String { return url }

    override fun getData(): ServicesArticleOGPDataRecord? = shareWidget

    override fun load(node: ServicesArticleNodesNodeRecord) {
        super.load(node)
        // A missing or non-String "url" leaves an empty string, which is still sent as the request
        // key.
        url = node.data["url"] as? String ?: ""
    }

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            ArticleDataShare.api.call(ArticleDataShare.Request(setOf(url)), cancelable = this@ShareWidgetNode)
                .success { response ->
                    val record = response.data[url]
                    // A response with no entry for this URL keeps any earlier record and still
                    // reports success.
                    if (record != null) {
                        shareWidget = record
                    }
                    callback.notifySuccess()
                }
                .error {
                    callback.notifyFailure()
                }
        }
    }, this)

    override fun reload(callback: AbstractCallback) = loader.reload(callback)
}
