/*
 * Bundles serializable request, response and validation types for the area/get_stations call;
 * Response maps int keys to nullable station records.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object AreaGetStations {
    @Serializable
    class Request(
        val ids: Set<Int>,
    ) : Requestable

    @Serializable
    class Response(val data: Map<Int, ServicesRecordsAreaStationRecord?>)

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids") val ids: Set<Int>? = null,
    ) : Requestable

    const val endpoint = "area/get_stations"

    /**
     * A getter, so each access builds a new NBApi instance.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

    val validationApi get() = ValidationApi<ValidationRequest>("area/get_stations")
}
