/*
 * Describes the request, validation-request and response shapes for the area/get_cities endpoint
 * and pairs them into API objects that are rebuilt on every property access.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object AreaGetCities {
    const val endpoint = "area/get_cities"
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Response(val data: Map<String, ServicesRecordsAreaCityRecord?>)

    @Serializable
    class Request(
        val ids: Set<String>
    ) : Requestable

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids")
        val ids: Set<String>? = null
    ) : Requestable

}
