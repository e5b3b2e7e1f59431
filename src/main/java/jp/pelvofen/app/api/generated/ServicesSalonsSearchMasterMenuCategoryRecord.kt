package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** メニュー検索カテゴリ */
@Serializable
data class ServicesSalonsSearchMasterMenuCategoryRecord(
    val id: Int,
    val name: String,
    @SerialName("search_keyword")
    val searchKeyword: String,
    val description: String,
)
