/*
 * Wraps a list of media items with an optional scrolling key; a missing scrolling_key decodes as
 * null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesAccountInstagramInstagramMediaForScrolling(
    @SerialName("scrolling_key") val scrollingKey: String? = null,
    val items: List<ServicesAccountInstagramInstagramMedia>
)
