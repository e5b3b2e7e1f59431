/*
 * Decodes a titled menu group from JSON, using property names as keys and nesting menu records
 * under items.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordMenuSalonMenuGroupRecord(
    val id: Int,
    val title: String,
    val description: String,
    val items: List<ServicesRecordsSalonsMenusSalonMenuRecord>,
)
