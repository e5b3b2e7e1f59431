/*
 * Holds photo nodes built from a JSON-array string of ids in the widget data; each PhotoNode only
 * records its id until it is reloaded.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme
import jp.pelvofen.kotlin.model.common.Reloadable
import org.json.JSONArray
import org.json.JSONObject

open class PhotoListWidgetNode(theme: Theme, kind: Node.Kind = Node.Kind.PhotoListWidget) : AbstractGridNode(kind, theme), Reloadable {

    val list = mutableListOf<PhotoNode>()

    override fun loadData(data: JSONObject) {
        val ids = data.optString("ids", "")
        // Cleared first so that repeated loads replace the list, e.g. ids "[12,34]" give exactly
        // two nodes.
        list.clear()
        if (ids.isEmpty()) return
        JSONArray(ids).let {
            val count = it.length()
            if (count > 0) {
                for (i in 0 until count) {
                    // Resolves to PhotoNode.loadFrom(Long), which stores the id; a non-numeric
                    // entry becomes 0 through optLong.
                    list.add(PhotoNode(theme).loadFrom(it.optLong(i)))
                }
            }
        }
    }
}
