/*
 * Serializable photo ranking entry with rank, score, item_id and an optional photo record.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A JSON object without item decodes with item set to null through its default.
 */
@Serializable
public data class ServicesRankingsPhotoRankingRecord(
    public val rank: Int,
    public val score: Int,
    @SerialName("item_id")
    public val itemId: Int,
    public val item: ServicesPhotosRecordPhotoRecord? = null,
)
