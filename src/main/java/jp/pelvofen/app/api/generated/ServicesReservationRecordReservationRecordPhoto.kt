/*
 * Maps a JSON object with an integer "id" and a nested "image" object, read as NBImage, through
 * kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ServicesReservationRecordReservationRecordPhoto (
    @SerialName("id")
    val id: Int,
    @SerialName("image")
    val image: NBImage,
)
