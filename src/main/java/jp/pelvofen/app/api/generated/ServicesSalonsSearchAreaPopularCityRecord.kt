/*
 * Models a city-level record with a prefecture id, optional major-city and city ids, a name and a
 * salon count, read from snake_case JSON keys.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only majorCityId and cityId have defaults, so JSON without those keys still decodes, but a
 * missing prefecture_id, name or salon_count fails.
 */
@Serializable
data class ServicesSalonsSearchAreaPopularCityRecord(
    @SerialName(value = "prefecture_id")
    val prefectureId: Int,
    @SerialName(value = "major_city_id")
    val majorCityId: Int? = null,
    @SerialName(value = "city_id")
    val cityId: String? = null,
    val name: String,
    @SerialName(value = "salon_count")
    val salonCount: Int,
)
