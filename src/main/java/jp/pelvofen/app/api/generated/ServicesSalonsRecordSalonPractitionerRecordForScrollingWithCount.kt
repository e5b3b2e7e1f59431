/*
 * Holds a list of salon practitioner records with a total count and an optional scrolling key,
 * mapped from snake_case JSON names.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordSalonPractitionerRecordForScrollingWithCount(
    @SerialName("total_count")
    val totalCount: Int,
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ServicesSalonsRecordSalonPractitionerRecord>,
)
