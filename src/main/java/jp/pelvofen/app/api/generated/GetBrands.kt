/*
 * Bundles the request, response and validation types for the get_brands endpoint, with getters
 * that pair the endpoint name with the response serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object GetBrands {
    @Serializable
    class Response(
        val data: List<ServicesBrandBrandRecord>,
    )

    @Serializable
    class Request : Requestable

    @Serializable
    class ValidationRequest : Requestable

    const val endpoint: String = "get_brands"

    /**
     * Each access builds a new NBApi rather than reusing one.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)
}
