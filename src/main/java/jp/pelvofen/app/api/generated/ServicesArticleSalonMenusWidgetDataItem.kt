/*
 * Holds one salon's id, a missing flag and its menu records, decoded with kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key salon_id maps to salonId; the other fields use their own names as keys.
 */
@Serializable
data class ServicesArticleSalonMenusWidgetDataItem(
    @SerialName("salon_id")
    val salonId: Int,
    val missing: Boolean,
    val menus: List<ServicesRecordsSalonsMenusSalonMenuRecord>
)
