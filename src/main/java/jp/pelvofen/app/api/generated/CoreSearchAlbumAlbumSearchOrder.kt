/*
 * Defines the album sort orders, each carrying a digit-string label from "0" to "3" and serialized
 * through the companion serializer named in the annotation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 一覧のソート方法を指定できます。
 * 
 * * SCORE … スコアによるソート
 * * CREATE_DATETIME … アルバム作成日時順
 * * UPDATE_DATETIME … アルバム更新日時順
 * * BOOKMARK_COUNT … ブックマーク数順
 */
@Serializable(with = CoreSearchAlbumAlbumSearchOrder.Serializer::class)
enum class CoreSearchAlbumAlbumSearchOrder(
    override val label: String,
) : StringEnum {
    SCORE("0"),
    CREATE_DATETIME("1"),
    UPDATE_DATETIME("2"),
    BOOKMARK_COUNT("3");

    companion object Serializer : StringEnum.Companion.Serializer<CoreSearchAlbumAlbumSearchOrder>(
        CoreSearchAlbumAlbumSearchOrder::class
    )
}
