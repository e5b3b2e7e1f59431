/*
 * Holds one train company decoded from JSON, reading the name_kana key into nameKana.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsAreaTrainCompanyRecord(
    val id: Int,
    val name: String,
    @SerialName("name_kana")
    val nameKana: String
)
