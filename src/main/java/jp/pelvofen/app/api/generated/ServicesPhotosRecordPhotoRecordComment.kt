/*
 * Serializable comment on a photo, with its author as a nested user record; JSON keys photo_id and
 * create_datetime map to camelCase fields.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosRecordPhotoRecordComment(
    val id: Int,
    @SerialName("photo_id")
    val photoId: Int,
    val text: String,
    @Serializable(NBDatetimeSerializer::class)
    @SerialName("create_datetime")
    val createDatetime: NBDatetime,
    val user: ServicesRecordsUsersSimpleSimpleUserRecord,
)
