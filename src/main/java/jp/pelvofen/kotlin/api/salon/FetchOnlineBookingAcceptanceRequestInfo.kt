/*
 * Asks the server for one salon's online booking acceptance request info and builds a new
 * OnlineBookingAcceptanceRequestInfo from the whole response object.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

class FetchOnlineBookingAcceptanceRequestInfo(val salonId: Int) : ResponseIsJsonObject<OnlineBookingAcceptanceRequestInfo>("salon/get_online_booking_acceptance_request_info"){

  init{
    putParam("salon_id", salonId)
  }

  override fun onResponse(ob: JSONObject): OnlineBookingAcceptanceRequestInfo {
    return OnlineBookingAcceptanceRequestInfo.generate(ob)
  }
}
