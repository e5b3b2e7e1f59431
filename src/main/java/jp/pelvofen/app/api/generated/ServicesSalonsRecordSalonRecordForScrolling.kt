/*
 * A page of salon records plus an optional scrolling_key that decodes to null when missing.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordSalonRecordForScrolling(
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ServicesSalonsRecordSalonRecord>,
)
