/*
 * Bundles the request, response and validation types for one endpoint, and builds both API
 * descriptors from the shared endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonMenuByids {
    const val endpoint = "salon/menu/byids"

    /**
     * A custom getter, so each access builds a new NBApi instead of caching one.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(
            endpoint,
            Response.serializer()
        )
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    @Serializable
    class Request(
        val ids: Set<Int>
    ) : Requestable
    @Serializable
    class Response(
        val data: Map<Int, ServicesRecordsSalonsMenusSalonMenuRecord?>
    )

    /**
     * Every field is nullable with a null default, so the request can be built with no fields set.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids")
        val ids: Set<Int>? = null,
    ) : Requestable
}
