/*
 * Serialized result of a bookmark toggle, carrying a bookmarked flag and a count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsMenusBookmarkToggleBookmarkResult(
    val bookmarked: Boolean,
    val count: Int,
)
