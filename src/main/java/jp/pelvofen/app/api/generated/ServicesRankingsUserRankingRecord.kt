/*
 * One decoded user ranking entry: the id is read from the item_id key, and a missing user record
 * becomes null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesRankingsUserRankingRecord(
    val rank: Int,
    val score: Int,
    @SerialName("item_id") val itemId: Int,
    val item: ServicesUsersRecordUserRecord? = null,
)
