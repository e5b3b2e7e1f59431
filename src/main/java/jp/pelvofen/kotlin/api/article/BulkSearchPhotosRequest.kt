/*
 * Sends the widget's single condition as a one-element "conditions" array to
 * "article/data/bulk_search_photos". It then loads the JSON array reply back into that same widget
 * node through loadFromWidget.
 */
package jp.pelvofen.kotlin.api.article

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.model.artilcles.node.PhotoSearchWidgetNode
import org.json.JSONArray

class BulkSearchPhotosRequest(val model: PhotoSearchWidgetNode) : ResponseIsJsonArray<PhotoSearchWidgetNode>("article/data/bulk_search_photos") {
    init {
        putArrayParams(arrayListOf(model.condition), "conditions") { it }
    }

    override fun onResponse(ob: JSONArray): PhotoSearchWidgetNode {
        return model.loadFromWidget(ob)
    }
}
