/*
 * Holds a YouTube video id and aspect ratio read from the node's "data" object; getJSONObject and
 * getDouble throw JSONException if data or ratio is missing.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.util.string
import org.json.JSONException
import org.json.JSONObject

class YoutubeNode : Node(Kind.Youtube) {

  var ratio: Double = 0.0
    private set

  var id: String = ""
    private set

  @Throws(JSONException::class)
  override fun load(ob: JSONObject) {
    val dataObject = ob.getJSONObject("data")
    id = dataObject.string("video_id")
    ratio = dataObject.getDouble("ratio")
  }
}
