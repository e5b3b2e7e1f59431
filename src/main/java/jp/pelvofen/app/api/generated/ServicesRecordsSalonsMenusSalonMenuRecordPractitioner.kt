/*
 * Serializable practitioner entry of a salon menu record; kotlinx.serialization reads the JSON key
 * out_of_offering into outOfOffering and other keys by property name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsSalonsMenusSalonMenuRecordPractitioner(
    val id: Int,
    val name: String,
    val image: NBImage,
    @SerialName("out_of_offering") val outOfOffering: Boolean
)
