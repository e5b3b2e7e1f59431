package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * Last read notification ids by category: the user's own, and per salon id.
 */
@Serializable
data class ServicesNotificationNotificationUpdateUserLastReadNotificationIdsRequestData(
    val user: Map<CoreModelsTopicTopicCategory, Int>? = null,
    val salon: Map<Int, Map<CoreModelsTopicTopicCategory, Int>>? = null,
)
