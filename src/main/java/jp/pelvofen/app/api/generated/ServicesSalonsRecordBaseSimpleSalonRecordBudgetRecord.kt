/*
 * Decodes a budget entry from JSON with kotlinx.serialization, reading the range_text key into
 * rangeText.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordBaseSimpleSalonRecordBudgetRecord(
    val id: Int,
    val name: String,
    @SerialName("range_text") val rangeText: String,
)
