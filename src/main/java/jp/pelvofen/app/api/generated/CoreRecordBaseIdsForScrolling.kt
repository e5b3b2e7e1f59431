/*
 * Pairs a required list of integer IDs with an optional scrolling_key, which is null when absent.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoreRecordBaseIdsForScrolling(
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<Int>
)
