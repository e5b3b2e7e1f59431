/*
 * Holds one featured entry with its photos, opening time, optional related article and history
 * records, decoded with kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only related_article has a default, so it may be absent when decoding, while every other key is
 * required; open_datetime goes through NBDatetimeSerializer.
 */
@Serializable
data class ApiV6ServicesFeaturedFeaturedPhotosWithHistoriesRecord(
    val id: Int,
    val title: String,
    val keyword: String,
    @SerialName("open_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val openDatetime: NBDatetime,
    val photos: List<ServicesPhotosRecordPhotoRecord>,
    @SerialName("related_article")
    val relatedArticle: ServicesArticleArticleRecord? = null,
    val histories: List<ApiV6ServicesFeaturedFeaturedSearchRecord>,
)
