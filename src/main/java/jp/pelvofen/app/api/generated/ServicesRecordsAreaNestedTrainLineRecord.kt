/*
 * Serializable train line record; snake_case keys map to camelCase properties, and the company
 * record is nested beside its numeric id.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The line id is a String while its station ids are Ints.
 */
@Serializable
data class ServicesRecordsAreaNestedTrainLineRecord(
    val id: String,
    @SerialName("company_id") val companyId: Int,
    val name: String,
    @SerialName("name_kana") val nameKana: String,
    @SerialName("station_ids") val stationIds: List<Int>,
    val company: ServicesRecordsAreaTrainCompanyRecord
)
