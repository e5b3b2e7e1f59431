/*
 * Search-area train company with its id, name and list of lines.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsSearchAreaTrainCompanyWithLinesRecord(
    val id: Int,
    val name: String,
    val lines: List<ServicesSalonsSearchAreaTrainCompanyWithLinesRecordLine>,
)
