/*
 * Holds one train station decoded from JSON by kotlinx.serialization, mapping snake_case keys to
 * camelCase properties and nesting area records for location, train lines and city.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding throws if any key is absent.
 */
@Serializable
data class ServicesSalonsRecordBaseSalonStationRecord(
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
    val location: ServicesRecordsAreaGeoLocationRecord,
    @SerialName("train_lines")
    val trainLines: List<ServicesRecordsAreaNestedTrainLineRecord>,
    val city: ServicesRecordsAreaNestedCityRecord,
    val distance: Float,
    @SerialName("transit_time")
    val transitTime: Int,
)
