package jp.pelvofen.kotlin.model.artilcles.node

import org.json.JSONException
import org.json.JSONObject

class UnknownNode : Node(Kind.Unknown) {

  @Throws(JSONException::class)
  override fun load(ob: JSONObject) {
      // 何もしない
  }
}
