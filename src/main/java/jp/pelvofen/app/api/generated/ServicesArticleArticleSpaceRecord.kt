/*
 * Holds one article space record decoded with kotlinx.serialization, where SerialName maps the
 * snake_case JSON keys onto camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value or a nullable type, so decoding fails if any key, including
 * categories, is missing or null.
 */
@Serializable
data class ServicesArticleArticleSpaceRecord(
    val id: Int,
    val name: String,
    val path: CoreModelsArticlesArticleSpacePath,
    @SerialName("disable_navigation") val disableNavigation: Boolean,
    val theme: ServicesArticleThemeArticleThemeRecord,
    @SerialName("meta_title") val metaTitle: String,
    @SerialName("meta_description") val metaDescription: String,
    @SerialName("valid_flag") val validFlag: Boolean,
    @SerialName("categories") val categories: List<ServicesArticleArticleSpaceRecordCategory>,
)
