/*
 * Defines the session/migrate call: a request with a hash key, a refresh token and an optional
 * owner key, a response wrapping session tokens, and an all-nullable copy of the request for
 * validation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SessionMigrate {
  const val endpoint = "session/migrate"

  /**
   * Each read builds a new NBApi that pairs the endpoint with the Response serializer.
   */
  val api: NBApi<Request, Response> get() {
    return NBApi(endpoint, Response.serializer())
  }

  val validationApi: ValidationApi<ValidationRequest> get() {
    return ValidationApi(endpoint)
  }

  @Serializable
  class Request(
    @SerialName("hash_key")
    val hashKey: String,
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("owner_pelvofen_auth_key")
    val ownerPelvofenAuthKey: String? = null
  ): Requestable

  @Serializable
  class Response(
    val data: ServicesSessionAppSessionTokens
  )

  /**
   * Every field defaults to null, so a partly filled request can still be built; each CheckItem
   * name matches its serialized name.
   */
  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "hash_key")
    @SerialName("hash_key")
    val hashKey: String? = null,
    @CheckItem(filedName = "refresh_token")
    @SerialName("refresh_token")
    val refreshToken: String? = null,
    @CheckItem(filedName = "owner_pelvofen_auth_key")
    @SerialName("owner_pelvofen_auth_key")
    val ownerPelvofenAuthKey: String? = null
  ): Requestable
}
