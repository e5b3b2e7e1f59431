/*
 * Holds one photo album record as decoded from and encoded to JSON by kotlinx.serialization, with
 * snake_case keys mapped to camelCase properties and both timestamps handled by
 * NBDatetimeSerializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any key without a default is missing; only cover_image and last_added_photo
 * may be absent, which leaves them null.
 */
@Serializable
data class ServicesPhotosAlbumRecordPhotoAlbumRecord(
    val id: Int,
    val owner: ServicesRecordsUsersSimpleSimpleUserRecord,
    val title: String,
    val description: String,
    @SerialName(value = "cover_image") val coverImage: NBImage? = null,
    val `public`: Boolean,
    @SerialName(value = "is_default") val isDefault: Boolean,
    @SerialName(value = "last_added_photo") val lastAddedPhoto: ServicesPhotosRecordPhotoRecord? = null,
    @SerialName(value = "bookmark_count") val bookmarkCount: Int,
    val salons: List<ServicesSalonsRecordBaseSimpleSalonRecord>,
    @SerialName(value = "pickup_flag") val pickupFlag: Boolean,
    @Serializable(with = NBDatetimeSerializer::class)
    @SerialName(value = "create_datetime") val createDatetime: NBDatetime,
    @Serializable(with = NBDatetimeSerializer::class)
    @SerialName(value = "update_datetime") val updateDatetime: NBDatetime
)
