/*
 * Station on a train line, with salon_count mapped from its snake_case key.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsSearchAreaTrainLineWithStationsRecordStation(
    val id: Int,
    val name: String,
    @SerialName("salon_count")
    val salonCount: Int,
)
