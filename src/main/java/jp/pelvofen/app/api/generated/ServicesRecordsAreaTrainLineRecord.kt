/*
 * Holds one train line record decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding throws if any of the five keys is missing.
 */
@Serializable
data class ServicesRecordsAreaTrainLineRecord(
    val id: String,
    @SerialName("company_id") val companyId: Int,
    val name: String,
    @SerialName("name_kana") val nameKana: String,
    @SerialName("station_ids") val stationIds: List<Int>
)
