/*
 * Serializable value type holding an integer id and a name string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecordTag(val id: Int, val name: String)
