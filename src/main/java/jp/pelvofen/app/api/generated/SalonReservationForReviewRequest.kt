/*
 * Binds one endpoint path to a serializable request/response pair and a validation API; both
 * getters build new wrappers on every access, sharing the same path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonReservationForReviewRequest {
  const val endpoint: String = "salon/reservation/for_review_request"

  val api: NBApi<Request, Response>
    get() = NBApi(endpoint = endpoint, responseSerializer = Response.serializer())

  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(endpoint = endpoint)

  @Serializable
  class Request : Requestable

  @Serializable
  class Response(val data: ServicesReservationRecordInformationForReviewRequestRecord?)

  @Serializable
  class ValidationRequest : Requestable
}
