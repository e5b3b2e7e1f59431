/*
 * Describes the account/login/webview call: Request sends a token hash under the JSON key
 * token_hash, and Response carries an authentication result in data. Both getters build a new
 * object on every read, each bound to the same endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ログインWebView起動
 */
public object AccountLoginWebview {
    public const val endpoint: String = "account/login/webview"

    public val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    public val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    /**
     * @property tokenHash トークンhash
     */
    @Serializable
    public class Request(
        @SerialName("token_hash")
        public val tokenHash: String
    ) : Requestable

    @Serializable
    public class Response(
        public val `data`: CoreHttpApiAuthAuthenticationResult
    )

    /**
     * Unlike in Request, tokenHash here is nullable and defaults to null, so it may be omitted.
     */
    @Serializable
    public class ValidationRequest(
        /**
         * トークンhash
         */
        @SerialName("token_hash")
        @CheckItem(filedName = "token_hash")
        public val tokenHash: String? = null
    ) : Requestable
}
