/*
 * Serializable page of talk event records; items is required, while a missing scrolling_key
 * decodes as null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesTalksEventsTalkEventRecordForScrolling(
    @SerialName(value = "scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ServicesTalksEventsTalkEventRecord>
)
