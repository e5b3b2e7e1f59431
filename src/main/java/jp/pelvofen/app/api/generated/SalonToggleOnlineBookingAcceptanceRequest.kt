/*
 * Groups the request, response and validation payloads for one endpoint, and builds typed and
 * validation call objects from the shared endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonToggleOnlineBookingAcceptanceRequest {
  const val endpoint = "salon/toggle_online_booking_acceptance_request"

  @Serializable
  class Request(
    @SerialName("salon_id")
    val salonId: Int,
    val requested: Boolean? = null
  ) : Requestable

  @Serializable
  class Response(
    val data: jp.pelvofen.app.api.generated.ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo
  )

  /**
   * All fields here are nullable with null defaults, so a partial payload can be checked.
   */
  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "salon_id")
    @SerialName("salon_id")
    val salonId: Int? = null,
    @CheckItem(filedName = "requested")
    val requested: Boolean? = null
 ) : Requestable

  /**
   * Built anew on each read.
   */
  val api: NBApi<Request, Response>
    get() = NBApi(endpoint, Response.serializer())
    
  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(endpoint)
}
