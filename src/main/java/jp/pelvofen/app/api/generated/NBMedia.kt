package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * thumbnailがある場合はthumbnailとdataの構造で出力します。
 * thumbnailが存在しないときはdataの文字列だけを出力するもの。
 */
@Serializable(NBMediaSerializer::class)
data class NBMedia(val data: String, val thumbnail: String? = null)
