/*
 * Decodes a JSON object holding a total count, a list of photo album records and an optional
 * scrolling key.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without total_count or items; only scrolling_key may be missing, and then becomes
 * null.
 */
@Serializable
data class ServicesPhotosAlbumRecordPhotoAlbumRecordForScrollingWithCount(
    @SerialName("total_count") val totalCount: Int,
    @SerialName("scrolling_key") val scrollingKey: String? = null,
    @SerialName("items") val items: List<ServicesPhotosAlbumRecordPhotoAlbumRecord>,
)
