/*
 * Holds a list of notification issue records plus an optional scrolling_key, which decodes to null
 * when the JSON omits it.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesNotificationNotificationNotificationIssueRecordForScrolling(
    @SerialName("scrolling_key") val scrollingKey: String? = null,
    val items: List<ServicesNotificationNotificationNotificationIssueRecord>
)
