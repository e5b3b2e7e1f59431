/*
 * Holds one page-view entry for a serialized request body; only url and timestamp are required,
 * and the other fields default to null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPage_viewEnqueuePageViewsToRecordRequestItem(
    val url: String,
    @SerialName("former_url") val formerUrl: String? = null,
    @Serializable(with = NBDatetimeSerializer::class) val timestamp: NBDatetime,
    @SerialName("timestamp_delay_in_seconds") val timestampDelayInSeconds: Float? = null,
    @SerialName("timestamp_delay_in_milliseconds") val timestampDelayInMilliseconds: Float? = null,
)
