/*
 * Pairs a date string with salon ids, serialized under the name salon_ids.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because salonIds is a Set, duplicate ids collapse to one when decoded.
 */
@Serializable
data class ServicesSalonsDailyReservableSalonIdsRecord(val date: String, @SerialName("salon_ids") val salonIds: Set<Int>)
