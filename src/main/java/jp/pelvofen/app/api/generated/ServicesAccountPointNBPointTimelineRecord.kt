/*
 * One point-timeline entry, where the timestamp goes through NBDatetimeSerializer and the other
 * fields use default serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesAccountPointNBPointTimelineRecord (
    val id: Int,
    val value: Int,
    @Serializable(with = NBDatetimeSerializer::class) val timestamp: NBDatetime,
    val description: String
)
