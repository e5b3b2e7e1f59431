/*
 * Serializable pair of a bookmarked flag and an integer count, keyed by property names.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsBookmarkToggleBookmarkResult(val bookmarked: Boolean, val count: Int)
