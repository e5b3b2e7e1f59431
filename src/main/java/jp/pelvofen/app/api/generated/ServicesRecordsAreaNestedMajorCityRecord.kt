/*
 * Serializable city record whose serialized form carries both the prefecture id and the full
 * nested prefecture record.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsAreaNestedMajorCityRecord(
    val id: Int,
    @SerialName("prefecture_id") val prefectureId: Int,
    val name: String,
    val prefecture: ServicesRecordsAreaPrefectureRecord
)
