/*
 * Lazily fills the inherited photo list from a bulk photo search. loadData keeps the raw JSON
 * condition string, and the first reload decodes it, calls the search API and appends one
 * completed PhotoNode per returned item. Once the list has items, reloads succeed at once without
 * a request. Decoding errors are logged and reported to the callback as failure instead of being
 * thrown.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.ArticleDataBulkSearchPhotos
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.api.generated.ServicesPhotosSearchBulkSearchPhotosRequestCondition
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper
import jp.pelvofen.app.util.CrashlyticsLogger
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class PhotoSearchWidgetNode(theme: ServicesArticleThemeArticleThemeRecord)
    : PhotoListWidgetNode(theme, CoreArticlesNodesKind.PHOTO_SEARCH_WIDGET) {

    /**
     * Lenient parsing with unknown keys ignored, so extra fields in the stored condition JSON do
     * not fail decoding.
     */
    private val format = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    var condition: String = ""
        private set

    override fun loadData(data: Map<String, String>) {
        super.loadData(data)
        // A missing key becomes an empty string, which reload then decodes like any other
        // condition.
        condition = data["condition"] ?: ""
    }

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {

            // The list doubles as the loaded flag, so an empty search result leaves it empty and
            // the next reload searches again.
            if (list.isNotEmpty()) {

                callback.notifySuccess()

            } else {

                try {
                    val cond = format.decodeFromString(ServicesPhotosSearchBulkSearchPhotosRequestCondition.serializer(), condition)

                    ArticleDataBulkSearchPhotos.api.call(
                                    ArticleDataBulkSearchPhotos.Request(listOf(cond)),
                                    cancelable = this@PhotoSearchWidgetNode)
                            .success {
                                // Only the first result set is read, matching the single condition
                                // sent in the request.
                                it.data.firstOrNull()?.items?.forEach {
                                    list.add(PhotoNode(theme).loadFromPhoto(it).completed())
                                }
                                callback.notifySuccess()
                            }
                            .error {
                                callback.notifyFailure()
                            }
                } catch (e: SerializationException) {
                    // The raw condition and the decoder message go to the log, and the callback
                    // gets failure so the caller is not left waiting.
                    CrashlyticsLogger.exception(SerializationException("condition is cannot be decoded.(${condition})\n${e.message}"))
                    callback.notifyFailure()

                } catch (e: IllegalArgumentException) {
                    callback.notifyFailure()
                    CrashlyticsLogger.exception(IllegalArgumentException("condition is cannot be decoded.(${condition})\n${e.message}"))
                }
            }
        }
    }, this)

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
