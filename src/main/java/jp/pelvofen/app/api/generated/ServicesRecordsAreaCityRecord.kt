/*
 * Models a city record serialized by kotlinx.serialization under snake_case JSON keys.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing major_city_id or reorganized_city_id decode as null; the other keys are required.
 */
@Serializable
data class ServicesRecordsAreaCityRecord(
    val id: String,
    @SerialName("major_city_id")
    val majorCityId: Int? = null,
    @SerialName("prefecture_id")
    val prefectureId: Int,
    val name: String,
    @SerialName("name_kana")
    val nameKana: String,
    @SerialName("reorganized_city_id")
    val reorganizedCityId: String? = null
)
