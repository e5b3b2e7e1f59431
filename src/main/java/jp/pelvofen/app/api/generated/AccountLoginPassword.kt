/*
 * Defines the password login endpoint: ValidationApi checks a ValidationRequest and NBApi sends a
 * Request, both against the same endpoint path. NBApi decodes the reply as a Response holding the
 * authentication result.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// パスワードでログイン
object AccountLoginPassword {
    /**
     * Every field is nullable with a null default, so it can be built from incomplete input.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "user_key")
        @SerialName("user_key") val userKey: String? = null,
        @CheckItem(filedName = "password")
        val password: String? = null,
    ): Requestable

    const val endpoint = "account/login/password"
    /**
     * These getters build a new instance on each access.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("user_key") val userKey: String,
        val password: String,
    ) : Requestable

    @Serializable
    class Response(
        val data: CoreHttpApiAuthAuthenticationResult,
    )
}
