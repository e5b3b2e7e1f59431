/*
 * Serializable budget entry whose rangeText property is read from and written to the JSON key
 * range_text.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsSearchMasterBudgetRecord(
    val id: Int,
    val name: String,
    @SerialName("range_text")
    val rangeText: String,
)
