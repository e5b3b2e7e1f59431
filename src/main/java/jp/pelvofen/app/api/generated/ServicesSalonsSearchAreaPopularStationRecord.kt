/*
 * Holds one station entry with its prefecture, city and station ids, names and salon count,
 * mapping snake_case JSON keys to properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only majorCityId may be missing from the input, and it then decodes as null; cityId is a String,
 * unlike the Int ids.
 */
@Serializable
data class ServicesSalonsSearchAreaPopularStationRecord(
    @SerialName("prefecture_id") val prefectureId: Int,
    @SerialName("major_city_id") val majorCityId: Int? = null,
    @SerialName("city_id") val cityId: String,
    @SerialName("station_id") val stationId: Int,
    val name: String,
    @SerialName("name_kana") val nameKana: String,
    @SerialName("salon_count") val salonCount: Int,
)
