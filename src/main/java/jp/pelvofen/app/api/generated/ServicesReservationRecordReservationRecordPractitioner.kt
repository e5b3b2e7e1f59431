/*
 * Maps a JSON object with an integer "id" and a string "name"; both keys are required, since
 * neither has a default.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ServicesReservationRecordReservationRecordPractitioner (
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String,
)
