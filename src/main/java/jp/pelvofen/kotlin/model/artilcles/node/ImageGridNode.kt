/*
 * Grid node that also reads ratio from the data object, falling back to 1.0 when absent or not
 * numeric.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

import org.json.JSONObject

class ImageGridNode(theme: Theme): AbstractGridNode(Kind.ImageGrid, theme) {
    var ratio = 1.0
        private set

    override fun loadData(data: JSONObject) {
        this.ratio = data.optDouble("ratio", 1.0)
    }
}
