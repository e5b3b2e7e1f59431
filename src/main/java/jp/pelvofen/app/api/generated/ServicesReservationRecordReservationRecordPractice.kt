/*
 * Maps a JSON object's integer "id" and "customer_id" keys onto Kotlin properties, renaming the
 * latter to customerId.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ServicesReservationRecordReservationRecordPractice (
    @SerialName("id")
    val id: Int,
    @SerialName("customer_id")
    val customerId: Int,
)
