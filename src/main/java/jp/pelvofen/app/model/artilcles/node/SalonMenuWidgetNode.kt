/*
 * Loads a salon's menus for a widget in two chained steps: the menu API is called with the
 * condition decoded at load time, then the salon is looked up through SalonDictionary. Both
 * results are combined into one Data object, which also marks the node as loaded so later reloads
 * succeed without any request. A failure in either step reports failure and leaves data null, so
 * the next reload starts over.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.ArticleDataBulkGetSalonMenus
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleBulkGetSalonMenusWidgetDataRequestCondition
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
import kotlinx.serialization.json.Json

class SalonMenuWidgetNode(theme: ServicesArticleThemeArticleThemeRecord)
    : BlockNode(CoreArticlesNodesKind.SALON_MENUS_WIDGET, theme), Reloadable
{
    companion object {
        private val format = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
    }

    // Set only by load; a reload before load throws, because the lateinit is still uninitialized.
    private lateinit var condition: ServicesArticleBulkGetSalonMenusWidgetDataRequestCondition

    inner class Data(
            val salon: Salon?,
            val menus: List<ServicesRecordsSalonsMenusSalonMenuRecord>
    )

    var data: Data? = null
        private set

    override fun load(node: ServicesArticleNodesNodeRecord) {
        // Decodes eagerly, so a missing key or malformed JSON throws from load itself instead of
        // being reported through a callback.
        condition = format.decodeFromString(ServicesArticleBulkGetSalonMenusWidgetDataRequestCondition.serializer(), node.data.getValue("condition"))
    }

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {

            if (data != null) {

                callback.notifySuccess()

            } else {

                // The salon lookup starts only after the menus arrive, and data is set only when
                // both requests succeed.
                ArticleDataBulkGetSalonMenus.api.call(ArticleDataBulkGetSalonMenus.Request(listOf(condition)), cancelable = this@SalonMenuWidgetNode)
                        .success { r ->
                            SalonDictionary.instance().get(salonId = condition.salonId, cancelable = this@SalonMenuWidgetNode, callback = object : ResultCallback<Salon?>() {
                                override fun success(result: Salon?) {
                                    // Menus from every returned result set are flattened into one
                                    // list; the nullable salon result is stored as it comes.
                                    data = Data(result, r.data.flatMap {
                                        it.menus
                                    } )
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
            }
        }
    }, this)

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
