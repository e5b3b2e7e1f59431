/*
 * Describes the account/update_email endpoint: a request carrying the new email, a response whose
 * data can only be null, and an optional-email request for validation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object AccountUpdateEmail {

  /**
   * Each access builds a new NBApi instead of caching one.
   */
  val api: NBApi<Request, Response>
    get() = NBApi(endpoint, Response.serializer())

  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(endpoint)
  const val endpoint = "account/update_email"

  @Serializable
  class Response(
    val data: Nothing?,
  )

  @Serializable
  class Request(
    val email: String,
  ) : Requestable

  @Serializable
  class ValidationRequest(
    @field:CheckItem(filedName = "email")
    val email: String? = null,
  ) : Requestable
}
