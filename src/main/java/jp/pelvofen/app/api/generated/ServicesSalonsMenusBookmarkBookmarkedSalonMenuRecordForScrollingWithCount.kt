/*
 * Holds one serialized page of bookmarked salon menu records with their total count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing scrolling_key decodes as null.
 */
@Serializable
data class ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecordForScrollingWithCount(
    @SerialName("total_count") val totalCount: Int,
    @SerialName("scrolling_key") val scrollingKey: String? = null,
    val items: List<ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord>,
)
