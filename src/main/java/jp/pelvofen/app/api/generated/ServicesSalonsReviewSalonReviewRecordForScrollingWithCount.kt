/*
 * Decodes a JSON object with a required total_count and a required items list of review records.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsReviewSalonReviewRecordForScrollingWithCount(
    @SerialName("total_count") val totalCount: Int,
    @SerialName("scrolling_key") val scrollingKey: String? = null,
    val items: List<ServicesSalonsReviewSalonReviewRecord>,
)
