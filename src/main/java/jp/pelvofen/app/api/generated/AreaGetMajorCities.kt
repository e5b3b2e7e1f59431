/*
 * Describes the area/get_major_cities endpoint: requests carry a set of ids, and the response maps
 * each id to a record that may be null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object AreaGetMajorCities {
    const val endpoint = "area/get_major_cities"

    /**
     * A custom getter, so each access builds a new NBApi.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        val ids: Set<Int>
    ): Requestable

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids")
        val ids: Set<Int>? = null
    ): Requestable

    @Serializable
    class Response(
        val data: Map<Int, ServicesRecordsAreaMajorCityRecord?>
    )

}
