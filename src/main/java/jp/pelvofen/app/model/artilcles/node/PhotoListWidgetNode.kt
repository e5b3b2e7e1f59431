/*
 * Turns a JSON array of photo ids in the node data into a list of PhotoNode entries, each holding
 * only its id until it is reloaded.
 */
package jp.pelvofen.app.model.artilcles.node

import org.json.JSONArray

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.model.common.Reloadable

open class PhotoListWidgetNode(theme: ServicesArticleThemeArticleThemeRecord, kind: CoreArticlesNodesKind = CoreArticlesNodesKind.PHOTO_LIST_WIDGET) : AbstractGridNode(kind, theme), Reloadable {

    val list = mutableListOf<PhotoNode>()

    override fun loadData(data: Map<String, String>) {
        // Clearing first makes a repeated load replace the list; a missing "ids" entry leaves it
        // empty.
        list.clear()

        val json = data["ids"]?.let { JSONArray(it) } ?: return

        for (i in 0 until json.length()) {
            // optInt turns unreadable entries into 0, so ["5","x"] gives ids 5 and 0.
            val id = json.optInt(i)
            list.add(PhotoNode(theme).loadFrom(id))
        }
    }
}
