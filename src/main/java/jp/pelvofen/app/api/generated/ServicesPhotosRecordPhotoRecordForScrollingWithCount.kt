/*
 * Same page shape as the plain scrolling record, plus a required total_count, so decoding fails
 * when that field is missing.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosRecordPhotoRecordForScrollingWithCount(
    @SerialName("total_count")
    val totalCount: Int,
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ServicesPhotosRecordPhotoRecord>
)
