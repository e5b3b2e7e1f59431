/*
 * Bundles the endpoint path with empty serializable request types and an always-null response for
 * issuing an email confirmation code; both API objects use that same path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Suppress("ktlint")
object AccountIssueEmailConfirmationCode {
  const val endpoint: String = "account/issue_email_confirmation_code"

  /**
   * Built anew on every access.
   */
  val api: NBApi<Request, Response>
    get() = NBApi(endpoint, Response.serializer())

  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(endpoint)

  @Serializable
  class ValidationRequest : Requestable


  @Serializable
  class Request : Requestable

  /**
   * Since data is typed Nothing?, it can only hold null, so a response carries no payload.
   */
  @Serializable
  class Response(
    val data: Nothing?,
  )
}
