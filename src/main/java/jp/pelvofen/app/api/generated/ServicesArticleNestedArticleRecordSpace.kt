/*
 * Serializable nested article-space record in which the JSON key disable_navigation maps to
 * disableNavigation; no field has a default, so decoding fails if any field is absent.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesArticleNestedArticleRecordSpace(
    val id: Int,
    val name: String,
    val path: CoreModelsArticlesArticleSpacePath,
    @SerialName("disable_navigation") val disableNavigation: Boolean,
)
