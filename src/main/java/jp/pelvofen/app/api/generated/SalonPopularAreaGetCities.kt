/*
 * Describes the salon/popular_area/get_cities endpoint: an API handle pairing its path with the
 * response deserializer, a validation handle on the same path, and serializable request bodies.
 * Both request classes share the same four optional filters, and the validation variant tags each
 * with a CheckItem field name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonPopularAreaGetCities {
    const val endpoint = "salon/popular_area/get_cities"

    /**
     * Each access builds a new NBApi, and Response.serializer() tells it how to decode the reply.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    @Serializable
    class ValidationRequest(
        @SerialName("prefecture_id")
        @CheckItem(filedName = "prefecture_id")
        val prefectureId: Int? = null,
        @SerialName("major_city_id")
        @CheckItem(filedName = "major_city_id")
        val majorCityId: Int? = null,
        @SerialName("near_city_id")
        @CheckItem(filedName = "near_city_id")
        val nearCityId: String? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null
    ) : Requestable

    /**
     * Every field defaults to null, so Request() with no arguments is valid; limit has no
     * SerialName, so its property name is the key.
     */
    @Serializable
    class Request(
        @SerialName("prefecture_id")
        val prefectureId: Int? = null,
        @SerialName("major_city_id")
        val majorCityId: Int? = null,
        @SerialName("near_city_id")
        val nearCityId: String? = null,
        val limit: Int? = null,
    ) : Requestable

    @Serializable
    class Response(
        val data: List<ServicesSalonsSearchAreaPopularCityRecord>
    )
}
