package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * カテゴリ情報
 */
@Serializable
public data class ServicesRankingsEcCategoryRecord(
    public val id: Int,
    public val name: String,
)
