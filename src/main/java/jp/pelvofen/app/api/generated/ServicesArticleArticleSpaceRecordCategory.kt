/*
 * Holds an article space category record read from JSON with kotlinx.serialization, mapping
 * snake_case keys to Kotlin properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, name, meta_title or meta_description is missing, while absent path_name or
 * code become null.
 */
@Serializable
data class ServicesArticleArticleSpaceRecordCategory(
    val id: Int,
    val name: String,
    @SerialName("meta_title")
    val metaTitle: String,
    @SerialName("meta_description")
    val metaDescription: String,
    @SerialName("path_name")
    val pathName: String? = null,
    val code: String? = null
)
