/*
 * Describes one tag category decoded from JSON, mapping snake_case keys to camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only tagging_limit may be absent from the input, and it then decodes as null.
 */
@Serializable
data class ServicesPhotosRecordTagsTagCategoryRecord(
    val id: Int,
    @SerialName("tag_category") val tagCategory: String,
    val name: String,
    @SerialName("tagging_limit") val taggingLimit: Int? = null,
    @SerialName("and_search_enabled") val andSearchEnabled: Boolean
)
