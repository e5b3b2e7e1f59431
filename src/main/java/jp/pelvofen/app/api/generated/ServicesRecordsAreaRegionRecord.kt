/*
 * Serializable region record holding an id and name, nested inside each prefecture record.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsAreaRegionRecord(
    val id: Int,
    val name: String,
)
