/*
 * Asks "article/data/share" for the preview of one URL, sent as a one-element "urls" array with
 * error display off. It builds a ShareWidget from the reply.
 */
package jp.pelvofen.kotlin.api.article

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.artilcles.node.ShareWidget
import jp.pelvofen.kotlin.util.Factory
import org.json.JSONObject

class GetShareWidgetRequest(val url: String) : ResponseIsJsonObject<ShareWidget>("article/data/share") {
    init {
        putArrayParams(mutableListOf(url), "urls") { it }
        errorDisplayEnabled = false
    }

    override fun onResponse(ob: JSONObject): ShareWidget {
        // The reply is keyed by the requested URL. When no object sits under that key, the result
        // is ShareWidget.unavailable().
        val shareOb = ob.optJSONObject(url) ?: return ShareWidget.unavailable()
        // A missing title or description becomes "". The image is read through NBImage.CREATOR
        // cast to Factory.
        return ShareWidget(
                url = url,
                title = shareOb.optString("title", ""),
                description = shareOb.optString("description", ""),
                image = (NBImage.CREATOR as Factory<NBImage>).optLoadFrom(shareOb.optJSONObject("image")),
                status = ShareWidget.Status.Available
        )
    }
}
