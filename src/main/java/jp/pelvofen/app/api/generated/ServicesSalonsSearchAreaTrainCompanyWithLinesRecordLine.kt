/*
 * Train line entry; unlike most records here, its id is a String.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsSearchAreaTrainCompanyWithLinesRecordLine(
    val id: String,
    val name: String,
)
