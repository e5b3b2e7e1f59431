/*
 * Holds the requested flag, a count and icon images, built from one JSON object by the companion
 * factory.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import org.json.JSONObject

class OnlineBookingAcceptanceRequestInfo(
  val requested : Boolean,
  val count: Int,
  val icons: List<NBImage>
) {
  companion object : ItemFactory<OnlineBookingAcceptanceRequestInfo> {
    /**
     * Missing fields fall back to org.json defaults: false for requested and 0 for count. Icons
     * are built from the "icons" array with NBImage.CREATOR.
     */
    override fun generate(data: JSONObject): OnlineBookingAcceptanceRequestInfo {
      return OnlineBookingAcceptanceRequestInfo(
        requested = data.optBoolean("requested"),
        count = data.optInt("count"),
        icons = mutableListOf(data.optJSONArray("icons"), NBImage.CREATOR)
      )
    }
  }
}
