/*
 * Wraps a list of those records with an optional scrolling_key string, which is null when the JSON
 * omits it.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiV6ServicesFeaturedFeaturedPhotosRecordForScrolling(
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ApiV6ServicesFeaturedFeaturedPhotosRecord>,
)
