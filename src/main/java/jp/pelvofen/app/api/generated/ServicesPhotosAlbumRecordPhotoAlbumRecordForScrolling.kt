/*
 * A page of photo album records; scrolling_key is optional and decodes to null when it is missing.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosAlbumRecordPhotoAlbumRecordForScrolling(
    @SerialName("scrolling_key") val scrollingKey: String? = null,
    @SerialName("items") val items: List<ServicesPhotosAlbumRecordPhotoAlbumRecord>,
)
