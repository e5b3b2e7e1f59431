/*
 * Holds the request and response types for the salon/recommendation endpoint and the API handles
 * that use them. Request and ValidationRequest carry the same optional filters under the same
 * snake_case wire names, and ValidationRequest also tags each field with CheckItem. The api and
 * validationApi getters both bind to one shared endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonRecommendation {
    /**
     * Every filter defaults to null, so callers set only the filters they need, and Sets drop
     * duplicate ids. City and train-line ids are Strings, the others Ints.
     */
    @Serializable
    class Request(
        @SerialName("salon_ids")
        val salonIds: Set<Int>? = null,
        @SerialName("pref_ids")
        val prefIds: Set<Int>? = null,
        @SerialName("city_ids")
        val cityIds: Set<String>? = null,
        @SerialName("station_ids")
        val stationIds: Set<Int>? = null,
        @SerialName("train_line_ids")
        val trainLineIds: Set<String>? = null,
        @SerialName("reservable_only")
        val reservableOnly: Boolean? = null,
        val limit: Int? = null,
    ) : Requestable


    /**
     * data has no default, so decoding fails if the field is absent.
     */
    @Serializable
    class Response(
        val data: List<Int>
    )

    /**
     * Each filedName repeats the field's wire name. When adding a filter, add it here and to
     * Request alike.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("salon_ids")
        @CheckItem(filedName = "salon_ids")
        val salonIds: Set<Int>? = null,

        @SerialName("pref_ids")
        @CheckItem(filedName = "pref_ids")
        val prefIds: Set<Int>? = null,

        @SerialName("city_ids")
        @CheckItem(filedName = "city_ids")
        val cityIds: Set<String>? = null,

        @SerialName("station_ids")
        @CheckItem(filedName = "station_ids")
        val stationIds: Set<Int>? = null,

        @SerialName("train_line_ids")
        @CheckItem(filedName = "train_line_ids")
        val trainLineIds: Set<String>? = null,

        @SerialName("reservable_only")
        @CheckItem(filedName = "reservable_only")
        val reservableOnly: Boolean? = null,

        @CheckItem(filedName = "limit")
        val limit: Int? = null,
    ) : Requestable

    const val endpoint = "salon/recommendation"

    /**
     * A getter, so each access builds a new NBApi.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    /**
     * Takes only the endpoint and no response serializer.
     */
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)
}
