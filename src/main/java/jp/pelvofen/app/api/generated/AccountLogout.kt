/*
 * Describes the account/logout call: Request and ValidationRequest carry no fields, and Response
 * holds a Boolean under data.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * ログアウト
 */
public object AccountLogout {
    public const val endpoint: String = "account/logout"

    /**
     * As a getter, this builds a new NBApi on each read, as validationApi does below.
     */
    public val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    public val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    public class Request : Requestable

    @Serializable
    public class Response(
        public val `data`: Boolean
    )

    @Serializable
    public class ValidationRequest : Requestable
}
