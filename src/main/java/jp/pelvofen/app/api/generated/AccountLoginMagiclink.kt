/*
 * Ties the magic-link login path to two API objects: a validation API over a nullable-token
 * request, and the main API that decodes the authentication result.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object AccountLoginMagiclink {

    const val endpoint: String = "account/login/magiclink"

    /**
     * A getter, not a stored value, so each read builds a new instance.
     */
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    val api: NBApi<Request,Response>
        get() = NBApi(endpoint,Response.serializer())

  @Serializable
  class Request(
    val token: String
  ): Requestable

  @Serializable
  class Response(
    val data: CoreHttpApiAuthAuthenticationResult
  )
  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "token")
    val token: String? = null
  ): Requestable
}
