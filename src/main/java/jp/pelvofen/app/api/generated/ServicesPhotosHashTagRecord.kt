/*
 * Holds one photo hashtag as decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both timestamps are converted through NBDatetimeSerializer.
 */
@Serializable
data class ServicesPhotosHashTagRecord(
    val word: String,
    @SerialName("photo_count") val photoCount: Int,
    @SerialName("create_datetime") @Serializable(with = NBDatetimeSerializer::class) val createDatetime: NBDatetime,
    @SerialName("update_datetime") @Serializable(with = NBDatetimeSerializer::class) val updateDatetime: NBDatetime,
)
