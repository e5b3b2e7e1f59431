/*
 * Serializable record of an id, name and sort priority, where the JSON key sort_priority maps onto
 * sortPriority.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsSalonsMenusSalonMenuRecordCategory(
    val id: Int,
    val name: String,
    @SerialName("sort_priority") val sortPriority: Int
)
