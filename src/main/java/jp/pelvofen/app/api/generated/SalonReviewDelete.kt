/*
 * Describes the salon/review/delete call: a serializable request carrying an id, an empty
 * response, and a validation request whose id is optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonReviewDelete {
  const val endpoint = "salon/review/delete"
  val api: NBApi<Request, Response>
    get() = NBApi<Request, Response>(endpoint, Response.serializer())
  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi<ValidationRequest>(endpoint)
  @Serializable
  class Request(
    val id: Int
  ) : Requestable

  /**
   * Data is typed Nothing?, so it can only ever hold null.
   */
  @Serializable
  class Response(
    val data: Nothing?
  )

  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "id")
    val id: Int? = null
  ) : Requestable

}
