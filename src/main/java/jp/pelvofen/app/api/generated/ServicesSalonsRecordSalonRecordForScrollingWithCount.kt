/*
 * A page of salon records with a required total_count, an optional scrolling_key and the page's
 * items.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordSalonRecordForScrollingWithCount(
    @SerialName("total_count")
    val totalCount: Int,
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ServicesSalonsRecordSalonRecord>,
)
