/*
 * Represents a salon widget in an article: load stores the salon id from the node's "data" object,
 * and reload looks that id up in SalonCache through a ReloadableWrapper. The fetched salon becomes
 * the node's data before the caller is told the reload succeeded.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.cache.SalonCache
import org.json.JSONException
import org.json.JSONObject

class SalonWidgetNode(theme: Theme)
  : AbstractDataNode<Salon>(theme, Kind.SalonWidget) {

  private val loader = ReloadableWrapper(object : Reloadable {
    override fun reload(callback: AbstractCallback) {
      SalonCache.instance().get(id = salonId, callback = object : ResultCallback<Salon>() {
        override fun success(data: Salon?) {
          // Stored before notifySuccess so listeners reading data see the new salon; a null result
          // from the cache still counts as success.
          salon = data
          callback.notifySuccess()
        }

        override fun failure() {
          // A cache failure goes straight to the caller and leaves any earlier salon in place.
          callback.notifyFailure()
        }
      })
    }
  })

  private var salon: Salon? = null

  override val data: Salon?
    get() = salon

  var salonId: Int = 0
    private set

  @Throws(JSONException::class)
  override fun load(ob: JSONObject) {
    super.load(ob)
    val dataObject = ob.optJSONObject("data")
    // A missing id reads as 0.
    salonId = dataObject.optInt("id")
  }

  override fun reload(callback: AbstractCallback) {
    loader.reload(callback)
  }

}
