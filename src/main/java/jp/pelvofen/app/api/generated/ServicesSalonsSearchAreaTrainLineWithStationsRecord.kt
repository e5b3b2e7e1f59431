/*
 * Train line with a String id, its name and its list of stations.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsSearchAreaTrainLineWithStationsRecord(
    val id: String,
    val name: String,
    val stations: List<ServicesSalonsSearchAreaTrainLineWithStationsRecordStation>,
)
