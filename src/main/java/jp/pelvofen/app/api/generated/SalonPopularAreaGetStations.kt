/*
 * Defines one endpoint: its path, a request of optional area filters plus a limit, a response
 * wrapping a list of popular station records, and a matching validation request. Both the api and
 * validationApi getters are bound to the same endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonPopularAreaGetStations {
    const val endpoint: String = "salon/popular_area/get_stations"

    /**
     * A getter, so each read builds a new NBApi; only the response serializer is passed in.
     */
    val api: NBApi<Request, Response> get() = NBApi<Request, Response>(
        endpoint,
        Response.serializer(),
    )

    val validationApi: ValidationApi<ValidationRequest> get() =
        ValidationApi<ValidationRequest>(endpoint)

    /**
     * Every field is nullable with a null default, so callers set only the filters they need; city
     * and train line IDs are strings, the other IDs ints.
     */
    @Serializable
    class Request(
        @SerialName("prefecture_id") val prefectureId: Int? = null,
        @SerialName("major_city_id") val majorCityId: Int? = null,
        @SerialName("city_id") val cityId: String? = null,
        @SerialName("near_station_id") val nearStationId: Int? = null,
        @SerialName("train_line_id") val trainLineId: String? = null,
        val limit: Int? = null,
    ): Requestable

    @Serializable
    class Response(
        val data: List<ServicesSalonsSearchAreaPopularStationRecord>,
    )

    /**
     * Mirrors Request field for field, with each CheckItem name matching the serialized key; limit
     * needs no SerialName because its property name is already "limit".
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "prefecture_id") @SerialName("prefecture_id") val prefectureId: Int? = null,
        @CheckItem(filedName = "major_city_id") @SerialName("major_city_id") val majorCityId: Int? = null,
        @CheckItem(filedName = "city_id") @SerialName("city_id") val cityId: String? = null,
        @CheckItem(filedName = "near_station_id") @SerialName("near_station_id") val nearStationId: Int? = null,
        @CheckItem(filedName = "train_line_id") @SerialName("train_line_id") val trainLineId: String? = null,
        @CheckItem(filedName = "limit") val limit: Int? = null,
    ): Requestable
}
