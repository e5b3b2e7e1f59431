/*
 * Serializable request filter in which salon_id is required, while the category, practitioner and
 * photo ID sets and the limit are optional and default to null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesArticleBulkGetSalonMenusWidgetDataRequestCondition(
    @SerialName("salon_id") val salonId: Int,
    val categories: Set<Int>? = null,
    val practitioners: Set<Int>? = null,
    val photos: Set<Int>? = null,
    val limit: Int? = null,
)
