/*
 * Serializable page of photo records; scrolling_key may be absent and then decodes to null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosRecordPhotoRecordForScrolling(
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ServicesPhotosRecordPhotoRecord>
)
