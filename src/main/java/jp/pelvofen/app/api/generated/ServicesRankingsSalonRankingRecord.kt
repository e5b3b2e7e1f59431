/*
 * One decoded salon ranking entry: the id is read from the item_id key, and a missing salon record
 * becomes null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesRankingsSalonRankingRecord(
    val rank: Int,
    val score: Int,
    @SerialName("item_id") val itemId: Int,
    val item: ServicesSalonsRecordSalonRecord? = null,
)
