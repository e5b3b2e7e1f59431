package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * Unread counts by category: the user's own, and per salon id.
 */
@Serializable
data class ServicesNotificationNotificationUnreadCountsRecord(
    val user: Map<CoreModelsTopicTopicCategory, Int> = emptyMap(),
    val salon: Map<Int, Map<CoreModelsTopicTopicCategory, Int>> = emptyMap(),
)
