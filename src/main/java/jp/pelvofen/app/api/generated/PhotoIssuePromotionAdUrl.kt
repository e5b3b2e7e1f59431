/*
 * Describes one endpoint: a request carrying an id, a response carrying a string, and API objects
 * that share the same endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoIssuePromotionAdUrl {
    const val endpoint = "photo/issue_promotion_ad_url"

    @Serializable
    class Request(
        val id: Int
    ) : Requestable
    @Serializable
    class Response(
        val data: String
    )

    /**
     * A new NBApi is built on every access because this is a getter, not a stored value.
     */
    val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    /**
     * Unlike Request, the id here is nullable and defaults to null, so this request can be built
     * without one.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null
    ) : Requestable
}
