package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/** サロン検索結果の並び順選択肢 */
@Serializable
data class ServicesSalonsSearchMasterOrderRecord(
    val id: Int,
    val name: String,
)
