package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A (notification preferences) group list record */
@Serializable
public data class ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecordForScrolling(
    @SerialName("scrolling_key") public val scrollingKey: String? = null,
    public val items: List<ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord>,
)
