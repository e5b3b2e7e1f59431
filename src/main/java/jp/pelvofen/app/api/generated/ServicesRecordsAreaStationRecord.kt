/*
 * Holds one station decoded from JSON, with snake_case keys read into camelCase properties and a
 * nested location record.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ServicesRecordsAreaStationRecord(
    val id: Int,
    @SerialName("train_line_ids")
    val trainLineIds: List<String>,
    @SerialName("city_id")
    val cityId: String,
    val name: String,
    @SerialName("formatted_name")
    val formattedName: String,
    @SerialName("name_kana")
    val nameKana: String,
    val location: ServicesRecordsAreaGeoLocationRecord
)
