/*
 * Represents a user widget: load keeps the user id from the node's "data" object, and reload
 * fetches that user through UserCache inside a ReloadableWrapper. The user is stored as data
 * before the caller is notified.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.cache.UserCache
import org.json.JSONException
import org.json.JSONObject

class UserWidgetNode(theme: Theme) : AbstractDataNode<User>(theme, Kind.UserWidget) {

  private val loader = ReloadableWrapper(object : Reloadable {
    override fun reload(callback: AbstractCallback) {
      UserCache.instance().get(id = userId, callback = object : ResultCallback<User>() {
        override fun success(data: User?) {
          // Assigned before notifySuccess so callbacks see the fetched user; a null user still
          // reports success.
          user = data
          callback.notifySuccess()
        }

        // Cache failures pass straight to the caller's notifyFailure and leave the previous user
        // in place.
        override fun failure() { callback.notifyFailure() }
      })
    }
  })

  private var user: User? = null

  override val data: User?
    get() = user

  var userId: Long = 0
    private set

  @Throws(JSONException::class)
  override fun load(ob: JSONObject) {
    super.load(ob)
    val dataObject = ob.optJSONObject("data")
    // A missing id reads as 0.
    userId = dataObject.optLong("id")
  }

  override fun reload(callback: AbstractCallback) {
    loader.reload(callback)
  }
}
