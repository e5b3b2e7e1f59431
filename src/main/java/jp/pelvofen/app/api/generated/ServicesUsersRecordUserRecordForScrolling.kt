package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * `ServicesUsersRecordUserRecord` 結果をスクロールさせるためのコンテナ構造.
 */
@Serializable
data class ServicesUsersRecordUserRecordForScrolling (
    /**
     * スクロール位置を保持するためのキー.
     */
    @SerialName("scrolling_key")
    val scrollingKey: String? = null,

    val items: List<ServicesUsersRecordUserRecord>
)
