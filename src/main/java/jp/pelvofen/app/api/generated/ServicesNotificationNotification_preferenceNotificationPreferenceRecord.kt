/*
 * Carries one notification preference: a topic category with its name, plus enabled and mutable
 * flags.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization reads and writes categoryName under the key category_name; other properties keep
 * their own names.
 */
@Serializable
data class ServicesNotificationNotification_preferenceNotificationPreferenceRecord(
    val category: CoreModelsTopicTopicCategory,
    @SerialName("category_name") val categoryName: String,
    val enabled: Boolean,
    val mutable: Boolean,
)
