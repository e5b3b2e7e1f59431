/*
 * Describes the commerce/product/byids call: a set of integer ids goes out, and a map from id to a
 * nullable product record comes back, with an all-optional request shape for validation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object CommerceProductByids {
    const val endpoint = "commerce/product/byids"

    /**
     * This is a custom getter, so every read builds a new NBApi instead of reusing one.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Response(
        val data: Map<Int, ServicesCommerceProductEcProductRecord?>
    )

    @Serializable
    class Request(
        val ids: Set<Int>
    ) : Requestable

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids")
        val ids: Set<Int>? = null,
    ) : Requestable
}
