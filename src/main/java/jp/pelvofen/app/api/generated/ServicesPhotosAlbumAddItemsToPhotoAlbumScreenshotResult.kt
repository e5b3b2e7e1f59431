/*
 * Carries the decoded result of adding items to a photo album.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys map onto the first two properties, while album keeps its own name.
 */
@Serializable
data class ServicesPhotosAlbumAddItemsToPhotoAlbumScreenshotResult(
    @SerialName("album_created")
    val albumCreated: Boolean,
    @SerialName("added_photo_ids")
    val addedPhotoIds: kotlin.collections.Set<kotlin.Int>,
    val album: ServicesPhotosAlbumRecordPhotoAlbumRecord
)
