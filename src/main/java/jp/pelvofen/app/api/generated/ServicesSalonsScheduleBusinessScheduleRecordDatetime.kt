/*
 * Serializable record pairing one datetime, encoded through NBDatetimeSerializer, with two sets of
 * integers named available and unvisitable.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsScheduleBusinessScheduleRecordDatetime(
    @Serializable(with = NBDatetimeSerializer::class)
    val datetime: NBDatetime,
    val available: Set<Int>,
    val unvisitable: Set<Int>,
)
