/*
 * Serializable ad entry for photo records; the JSON key fallback_url maps to fallbackUrl.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosRecordPhotoRecordAdInfo(
    val id: Int,
    val text: String,
    @SerialName("fallback_url")
    val fallbackUrl: String,
)
