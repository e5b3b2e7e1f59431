/*
 * Describes one endpoint's exchange: a set of integer ids goes out, and a map from id to a
 * nullable record comes back; both the typed API wrapper and the validation wrapper are built from
 * the same endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * API definition for the "article/data/get_ec_products" endpoint.
 */
object ArticleDataGetEcProducts {

    @Serializable
    class Request(
        val ids: Set<Int>
    ) : Requestable

    /**
     * Values are nullable, so an id in the response can map to null.
     */
    @Serializable
    class Response(
        val data: Map<Int, ServicesCommerceProductEcProductRecord?>
    )

    const val endpoint = "article/data/get_ec_products"

    /**
     * The custom getter builds a new NBApi on every read.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    /**
     * Unlike Request, ids here is optional and defaults to null.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids")
        val ids: Set<Int>? = null
    ) : Requestable
}
