/*
 * Holds a list of nailnote records plus an optional scrolling_key that defaults to null when
 * absent; kotlinx.serialization reads and writes it.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesNailnoteNailnoteRecordForScrolling(
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,
    val items: List<ServicesNailnoteNailnoteRecord>
)
