/*
 * Result of toggling a bookmark: the new bookmarked flag and a count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesMeetingBookmarkToggleBookmarkResult(
    val bookmarked: Boolean,
    val count: Int,
)
