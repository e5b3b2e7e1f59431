/*
 * Holds a city record read from or written to JSON by kotlinx.serialization, with its prefecture
 * and an optional major city nested inside.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be absent from the input; a missing id, prefectureId, name,
 * nameKana or prefecture makes decoding fail.
 */
@Serializable
data class ServicesRecordsAreaNestedCityRecord(
    val id: String,
    @SerialName("major_city_id")
    val majorCityId: Int? = null,
    @SerialName("prefecture_id")
    val prefectureId: Int,
    val name: String,
    @SerialName("name_kana")
    val nameKana: String,
    @SerialName("reorganized_city_id")
    val reorganizedCityId: String? = null,
    @SerialName("major_city")
    val majorCity: ServicesRecordsAreaNestedMajorCityRecord? = null,
    val prefecture: ServicesRecordsAreaPrefectureRecord,
)
