/*
 * Holds one search completion candidate decoded with kotlinx.serialization, pairing optional
 * prefecture, city, station or salon ids with a required label and keywords.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Label and keywords have no defaults, so JSON lacking either fails to decode, while absent ids
 * become null.
 */
@Serializable
data class ServicesSalonsSearchCompletionCandidateRecord(
    @SerialName("prefecture_id")
    val prefectureId: Int? = null,
    @SerialName("major_city_id")
    val majorCityId: Int? = null,
    @SerialName("city_id")
    val cityId: String? = null,
    @SerialName("station_id")
    val stationId: Int? = null,
    @SerialName("salon_id")
    val salonId: Int? = null,
    val label: String,
    val keywords: List<String>,
)
