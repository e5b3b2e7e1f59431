/*
 * Serializable pair of a bookmarked flag and a count, returned for a bookmark toggle.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
public data class ServicesArticleBookmarkToggleBookmarkResult(
  public val bookmarked: kotlin.Boolean,
  public val count: kotlin.Int,
)
