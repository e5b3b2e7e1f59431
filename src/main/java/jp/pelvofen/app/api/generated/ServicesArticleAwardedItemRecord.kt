package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 受賞項目
 */
@Serializable
data class ServicesArticleAwardedItemRecord(
    /** 年度 */
    val year: Int? = null,
    /** サロンIDの配列 */
    @SerialName("salon_ids")
    val salonIds: Set<Int>,
    /** ユーザーIDの配列 */
    @SerialName("user_ids")
    val userIds: Set<Int>
)
