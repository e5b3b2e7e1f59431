/*
 * Models an image node whose picture arrives separately: load reads only an id from the node's
 * "data" object, and loadFromS3Image later picks the image out of a response object keyed by that
 * id, so load must run first. reload hands the node itself to GetS3ImageRequest through a
 * ReloadableWrapper and passes only success or failure on to the callback.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import android.text.TextUtils
import jp.pelvofen.kotlin.api.article.GetS3ImageRequest
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ReloadableWrapper
import org.json.JSONException
import org.json.JSONObject

open class S3ImageNode(kind: Kind = Kind.S3Image) : Node(kind), Reloadable, AnchorDelegate {

  private val loader = ReloadableWrapper(object : Reloadable {
    override fun reload(callback: AbstractCallback) {
      GetS3ImageRequest(this@S3ImageNode)
              .success({ callback.notifySuccess() })
              .failure({ callback.notifyFailure() })
              .execute()
    }
  })

  /**
   * Stays unset until loadFromS3Image runs; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var image: NBImage
    private set

  var id: String = ""
    private set

  /* アンカータグを持っている場合のリンク先URL */
  var linkUrl: String? = null

  /**
   * False for both a null and an empty link.
   */
  val linkEnabled: Boolean
    get() = !TextUtils.isEmpty(linkUrl)

  /** AnchorDelegateの実装
   */
  override val linkUrlStr: String
    get() = linkUrl ?: ""

  @Throws(JSONException::class)
  override fun load(ob: JSONObject) {
    val dataObject = ob.getJSONObject("data")
    id = dataObject.optString("id")
  }


  @Throws(JSONException::class)
  fun loadFromS3Image(ob: JSONObject): S3ImageNode {
    image = NBImage.CREATOR.generate(ob.getJSONObject(id))
    return this
  }

  override fun reload(callback: AbstractCallback) {
    loader.reload(callback)
  }
}
