/*
 * Describes the toggle_like endpoint: Request is the sent body, Response wraps the result in data,
 * and ValidationRequest is a variant with every field optional. The api and validationApi getters
 * build a new object on each access.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object CommerceProductToggleLike {
    const val endpoint = "commerce/product/toggle_like"
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        @SerialName("product_id")
        val productId: Int,
        val liked: Boolean? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesCommerceLikeToggleLikeResult
    )

    /**
     * Fields default to null so that any subset can be sent, and each CheckItem repeats the
     * field's wire name.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("product_id")
        @CheckItem(filedName = "product_id")
        val productId: Int? = null,
        @CheckItem(filedName = "liked")
        val liked: Boolean? = null
    ) : Requestable
}
