/*
 * Requests ids of salons neighbouring the model's salon, sending the model's scrolling key when
 * set. It passes the response's scrolling_key to the model and returns the ids under "items".
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.NeighboringSalons
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class ListNeighboringSalonIds(val model: NeighboringSalons) : ResponseIsJsonObject<Array<Int>>("salon/list_neighboring_ids") {
  init{
    putParam("salon_id", model.salonId)
    if(model.scrollingKey.isNotEmpty()){
      putParam("scrolling_key", model.scrollingKey)
    }
  }

  override fun onResponse(ob: JSONObject): Array<Int> {
    // optString gives an empty string when scrolling_key is missing, so loadFrom never receives
    // null here.
    model.loadFrom(ob.optString("scrolling_key"))
    return JsonUtils.parseIntArray(ob.optJSONArray("items"))
  }
}
