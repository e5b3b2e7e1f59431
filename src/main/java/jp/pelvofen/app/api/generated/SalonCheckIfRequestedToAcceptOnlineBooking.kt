/*
 * Binds one endpoint path to a serializable salon_id request, a Boolean data response and a
 * validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonCheckIfRequestedToAcceptOnlineBooking {
  const val endpoint = "salon/check_if_requested_to_accept_online_booking"

  /**
   * A new NBApi is built on every read, paired with the Response serializer.
   */
  val api: NBApi<Request, Response>
    get() = NBApi(endpoint, Response.serializer())

  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(endpoint)

  @Serializable
  class Request(
      @SerialName("salon_id") val salonId: Int
  ) : Requestable

  @Serializable
  class Response(
      val data: Boolean
  )

  @Serializable
  class ValidationRequest(
      @CheckItem("salon_id")
      @SerialName("salon_id") val salonId: Int? = null
  ) : Requestable
}
