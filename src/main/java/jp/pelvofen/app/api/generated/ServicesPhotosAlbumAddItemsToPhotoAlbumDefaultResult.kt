/*
 * Decoded result of adding items to a photo album: the added photo ids as a set, so repeated ids
 * collapse, plus the album record.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosAlbumAddItemsToPhotoAlbumDefaultResult(
    @SerialName(value = "added_photo_ids") val addedPhotoIds: Set<Int>,
    val album: ServicesPhotosAlbumRecordPhotoAlbumRecord,
)
