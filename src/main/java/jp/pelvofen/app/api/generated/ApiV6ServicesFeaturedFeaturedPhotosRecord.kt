/*
 * Holds one decoded record: titled, keyworded photos with an open time and an optional related
 * article.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map through SerialName, and a missing related_article decodes as null.
 */
@Serializable
data class ApiV6ServicesFeaturedFeaturedPhotosRecord(
    val id: Int,
    val title: String,
    val keyword: String,
    @SerialName("open_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val openDatetime: NBDatetime,
    val photos: List<ServicesPhotosRecordPhotoRecord>,
    @SerialName("related_article")
    val relatedArticle: ServicesArticleArticleRecord? = null,
)
