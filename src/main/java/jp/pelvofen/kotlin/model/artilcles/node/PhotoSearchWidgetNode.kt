/*
 * Extends the photo list with a search condition and a second way to fill the list from full photo
 * objects. loadData keeps the parent's id-based list and adds condition. loadFromWidget appends
 * completed PhotoNodes from the first element's items array. reload replaces the parent's
 * behaviour with a BulkSearchPhotosRequest given this node, forwarding its outcome to the
 * callback.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.api.article.BulkSearchPhotosRequest
import jp.pelvofen.kotlin.model.artilcles.Theme
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import org.json.JSONArray
import org.json.JSONObject

class PhotoSearchWidgetNode(theme: Theme) : PhotoListWidgetNode(theme, Node.Kind.PhotoSearchWidget) {

    var condition: String = ""
        private set

    override fun loadData(data: JSONObject) {
        // The parent clears and refills the list from ids before condition is read.
        super.loadData(data)
        condition = data.optString("condition", "")
    }

    /**
     * Appends without clearing, so entries from loadData stay; an item that yields no Photo makes
     * completed() throw AssertionError.
     */
    fun loadFromWidget(ob: JSONArray): PhotoSearchWidgetNode {
        ob.optJSONObject(0)?.let {
            it.optJSONArray("items")?.let {
                val count = it.length()
                if (count > 0) {
                    for (i in 0 until count) {
                        list.add(PhotoNode(theme).loadFromPhoto(it.optJSONObject(i)).completed())
                    }
                }
            }
        }
        return this
    }

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            // The request's success and failure map directly onto the caller's callback.
            BulkSearchPhotosRequest(this@PhotoSearchWidgetNode)
                .success { callback.notifySuccess() }
                .failure { callback.notifyFailure() }
                .execute()
        }
    })

    override fun reload(callback: AbstractCallback) {
        loader.reload(callback)
    }
}
