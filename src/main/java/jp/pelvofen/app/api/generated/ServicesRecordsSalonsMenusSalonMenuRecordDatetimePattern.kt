/*
 * Serializable record pairing an integer id with a name, both read from JSON keys of the same
 * names.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsSalonsMenusSalonMenuRecordDatetimePattern(
    val id: Int,
    val name: String
)
