/*
 * Builds a menu-widget block from an article node record and fetches the menu and its salon on
 * demand. load reads the menu id from the node data. reload runs a ReloadableWrapper that first
 * requests the menu by that id, then looks up the menu's salon through SalonDictionary, and stores
 * both in data. Once data is set, later reloads report success without requesting anything again.
 * A failure at either step reports failure and leaves data as it was.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.SalonMenuByids
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.cache.SalonDictionary

class MenuWidgetNode(theme: ServicesArticleThemeArticleThemeRecord) : BlockNode(CoreArticlesNodesKind.MENU_WIDGET, theme), Reloadable {

    override fun load(node: ServicesArticleNodesNodeRecord) {
        // A missing or non-numeric "id" gives -1, so "12a" becomes -1.
        id = node.data["id"]?.toIntOrNull() ?: -1
    }

    var id: Int = -1
        private set

    var data: Data? = null
        private set

    /**
     * Every path through this body ends in exactly one notifySuccess or notifyFailure on the
     * callback it is given.
     */
    private val loader = ReloadableWrapper({ callback: AbstractCallback ->

        if (data != null) {
            callback.notifySuccess()
            return@ReloadableWrapper
        }

        SalonMenuByids.api.call(SalonMenuByids.Request(setOf(id)), false, this@MenuWidgetNode)
            .success { response ->
                val menu = response.data[id]

                // An id absent from the response, such as -1, is stored as Data with both fields
                // null, which differs from data staying null.
                if (menu == null) {
                    data = Data(null, null)
                    callback.notifySuccess()
                    return@success
                }

                SalonDictionary.instance().get(false, menu.salonId, this@MenuWidgetNode, object : ResultCallback<Salon?>() {
                    override fun success(response: Salon?) {
                        // A salon that no longer exists leaves data null.
                        data = response?.let { Data(it, menu) }
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
            .error {
                callback.notifyFailure()
            }
    }, this)

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }

    /**
     * Both fields are nullable only for the missing-menu case; as an inner class it keeps a
     * reference to its node.
     */
    inner class Data(val salon: Salon?, val menu: ServicesRecordsSalonsMenusSalonMenuRecord?)
}
