/*
 * Carries one city entry as decoded by kotlinx.serialization, mapping the JSON key prefecture_id
 * to prefectureId.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any of the three keys is missing.
 */
@Serializable
data class ServicesRecordsAreaMajorCityRecord (
    @SerialName("id")
    val id: Int,
    @SerialName("prefecture_id")
    val prefectureId: Int,
    @SerialName("name")
    val name: String
)
