/*
 * Describes one endpoint's request and response shapes and builds API objects for it. Request
 * sends two URLs under snake_case keys, Response holds one string, and ValidationRequest repeats
 * those fields as nullable.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccountIssueAuthContinueToken {
    const val endpoint = "account/issue_auth_continue_token"

    @Serializable
    class Request(
        @SerialName("destination_url")
        val destinationUrl: String,
        @SerialName("former_url")
        val formerUrl: String,
    ) : Requestable

    @Serializable
    class Response(
        val data: String,
    )

    /**
     * Both fields default to null, so either URL may be left out; each CheckItem repeats its
     * field's serial name.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "destination_url")
        @SerialName("destination_url")
        val destinationUrl: String? = null,
        @CheckItem(filedName = "former_url")
        @SerialName("former_url")
        val formerUrl: String? = null,
    ) : Requestable

    /**
     * A getter, so every read builds a new NBApi bound to endpoint and the Response serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)
}
