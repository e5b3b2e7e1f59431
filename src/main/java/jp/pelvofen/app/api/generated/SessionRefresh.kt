/*
 * Defines the "session/refresh" call: a request carrying hash_key and refresh_token, a response
 * wrapping session tokens, and an all-optional request for validation, with both API handles built
 * from one endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SessionRefresh {
    const val endpoint = "session/refresh"

    /**
     * Being a getter, each access builds a new NBApi rather than reusing one.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)


    @Serializable
    class Request(
        @SerialName("hash_key") val hashKey: String,
        @SerialName("refresh_token") val refreshToken: String) : Requestable

    @Serializable
    class Response(val data: ServicesSessionAppSessionTokens)

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "hash_key") @SerialName("hash_key") val hashKey: String? = null,
        @CheckItem(filedName = "refresh_token") @SerialName("refresh_token") val refreshToken: String? = null) : Requestable
}
