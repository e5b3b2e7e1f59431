/*
 * Represents a share widget node: load keeps the URL from the node's "data" object, and reload
 * fetches a ShareWidget for that URL with GetShareWidgetRequest. The fetched widget becomes data
 * only when its status is Available.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.api.article.GetShareWidgetRequest
import jp.pelvofen.kotlin.model.artilcles.Theme
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import org.json.JSONException
import org.json.JSONObject

class ShareWidgetNode(theme: Theme)
  : AbstractDataNode<ShareWidget>(theme, Kind.ShareWidget) {

  private val loader = ReloadableWrapper(object : Reloadable {
    override fun reload(callback: AbstractCallback) {
      GetShareWidgetRequest(url)
          .success({ shareWidget ->
            this@ShareWidgetNode.shareWidget = when (shareWidget.status) {
              ShareWidget.Status.Available -> shareWidget
              ShareWidget.Status.Unavailable -> null
            }
            callback.notifySuccess()
          })
          .failure({ callback.notifyFailure() })
          .execute()
    }
  })

  private var shareWidget: ShareWidget? = null

  var url: String = ""
    private set

  override val data: ShareWidget?
    get() = shareWidget

  @Throws(JSONException::class)
  override fun load(ob: JSONObject) {
    super.load(ob)
    val dataObject = ob.optJSONObject("data")
    // Falls back to an empty URL when the key is missing.
    url = dataObject.optString("url", "")
  }

  override fun reload(callback: AbstractCallback) {
    loader.reload(callback)
  }
}
