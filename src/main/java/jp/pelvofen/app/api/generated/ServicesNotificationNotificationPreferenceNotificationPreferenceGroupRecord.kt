/*
 * Holds one notification preference group decoded by kotlinx.serialization: its id, name, sort
 * priority and nested preference records.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default value, so decoding fails unless every key, including the unrenamed
 * "preferences", is present.
 */
@Serializable
data class ServicesNotificationNotificationPreferenceNotificationPreferenceGroupRecord(
    @SerialName("group_id") val groupId: Int,
    @SerialName("group_name") val groupName: String,
    @SerialName("sort_priority") val sortPriority: Int,
    val preferences: List<ServicesNotificationNotificationPreferenceNotificationPreferenceRecord>,
)
