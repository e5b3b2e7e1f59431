/*
 * Serializable variation of label and value strings, whose groupId travels under the key group_id.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesCommerceProductEcProductRecordVariation(
    @SerialName("group_id")
    val groupId: Int,
    val label: String,
    val value: String,
)
