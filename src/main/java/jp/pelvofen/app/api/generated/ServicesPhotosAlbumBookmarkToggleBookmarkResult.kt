/*
 * Holds a bookmark toggle's outcome: the bookmarked flag and a count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosAlbumBookmarkToggleBookmarkResult(
    val bookmarked: kotlin.Boolean,
    val count: kotlin.Int
)
