/*
 * Models one prefecture record for kotlinx.serialization, mapping snake_case keys such as
 * region_id to camelCase properties and embedding the full region object.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsAreaPrefectureRecord(
    val id: Int,
    @SerialName("region_id") val regionId: Int,
    val region: ServicesRecordsAreaRegionRecord,
    val name: String,
    @SerialName("short_name") val shortName: String,
    @SerialName("name_kana") val nameKana: String,
)
