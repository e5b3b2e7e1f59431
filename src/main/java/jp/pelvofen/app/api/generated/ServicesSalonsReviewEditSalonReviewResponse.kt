/*
 * Decodes a JSON object whose required notification_enabled boolean becomes notificationEnabled.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsReviewEditSalonReviewResponse(
    @SerialName("notification_enabled") val notificationEnabled: Boolean,
)
