package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A single notification preference group record */
@Serializable
public data class ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord(
    @SerialName("group_id") public val groupId: Int,
    @SerialName("group_name") public val groupName: String,
    @SerialName("sort_priority") public val sortPriority: Int,
    public val preferences: List<ServicesNotificationNotification_preferenceNotificationPreferenceRecord>,
)
