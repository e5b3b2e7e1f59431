package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 週間トレンドワード1件。
 *
 * 順位（`rank`）、ワード（`word`）、前週順位（`prev_rank`、省略時は `null`）、
 * 該当写真の ID リスト（`photo_ids`）を持つ。
 */
@Serializable
data class ServicesPhotosPopularWeeklyTrendWordsRecordItem(
    val rank: Int,
    @SerialName("prev_rank")
    val prevRank: Int? = null,
    val word: String,
    @SerialName("photo_ids")
    val photoIds: List<Int>
)
