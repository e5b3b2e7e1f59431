/*
 * Serializable replacement entry of a salon menu record, holding an id, a name and its options,
 * with JSON keys matching the property names.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsSalonsMenusSalonMenuRecordReplacement(
    val id: Int,
    val name: String,
    val options: List<ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption>
)
