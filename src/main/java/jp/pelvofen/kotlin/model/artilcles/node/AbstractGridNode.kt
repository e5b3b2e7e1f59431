/*
 * Reads a grid's column count and any subclass extras from the node's data object, then lets
 * BlockNode read the children; reload reports success at once.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable

import org.json.JSONObject

open class AbstractGridNode(kind: Kind, theme: Theme) : BlockNode(kind, theme), Reloadable {
    var cols = 0
        private set

    final override fun load(ob: JSONObject) {
        ob.optJSONObject("data")?.run {
            cols = this.optInt("cols")

            loadData(this)
        }

        super.load(ob)
    }

    override fun reload(callback: AbstractCallback) {
        callback.notifySuccess()
    }

    /**
     * Called only when a data object exists, and receives that object rather than the whole node
     * JSON.
     */
    protected open fun loadData(data: JSONObject) {}
}
