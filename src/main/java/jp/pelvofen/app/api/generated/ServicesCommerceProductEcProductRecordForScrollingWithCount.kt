/*
 * Maps a JSON object with a total count, an optional scrolling key and a list of product records.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if total_count or items is absent; a missing scrolling_key becomes null.
 */
@Serializable
data class ServicesCommerceProductEcProductRecordForScrollingWithCount(
    @SerialName("total_count")
    val totalCount: Int,
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ServicesCommerceProductEcProductRecord>,
)
