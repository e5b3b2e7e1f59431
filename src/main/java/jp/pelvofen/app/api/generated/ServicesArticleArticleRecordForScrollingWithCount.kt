/*
 * Carries one page of article records with the overall total count and an optional key for
 * scrolling further.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent scrolling_key decodes as null.
 */
@Serializable
data class ServicesArticleArticleRecordForScrollingWithCount(
    @SerialName("total_count")
    val totalCount: Int,
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ServicesArticleArticleRecord>,
)
