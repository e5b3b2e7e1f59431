/*
 * Holds one notification preference for JSON through kotlinx.serialization, pairing a topic
 * category with its display name and its enabled and mutable flags.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of the four keys, including category_name,
 * is missing.
 */
@Serializable
data class ServicesNotificationNotificationPreferenceNotificationPreferenceRecord(
    val category: CoreModelsTopicTopicCategory,
    @SerialName(value = "category_name") val categoryName: String,
    val enabled: Boolean,
    val mutable: Boolean
)
