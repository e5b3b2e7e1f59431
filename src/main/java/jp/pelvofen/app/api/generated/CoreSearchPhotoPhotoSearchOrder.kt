package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 一覧のソート方法を指定できます。
 * 
 * * CREATE_DATETIME … 作成日時
 * * POPULARITY … 人気順
 * * PRICE_HIGH … 単価高い順
 * * PRICE_LOW … 単価安い順
 * * RECOMMENDED … おすすめ順
 * * SCORE … スコアによるソート
 * * LIKED_DATETIME … お気に入りに入れた日時順
 * * NEAR … 近い順
 * * EC_PRODUCT_RELATION_DATETIME … 商品と連携された日時順
 * * PREFERRED … お好み順
 * 
 */
@Serializable(with = CoreSearchPhotoPhotoSearchOrder.Serializer::class)
enum class CoreSearchPhotoPhotoSearchOrder(
    override val label: String,
) : StringEnum {
    /**
     * Numbering starts at 1 here, unlike the album order's 0.
     */
    CREATE_DATETIME("1"),
    POPULARITY("2"),
    PRICE_HIGH("3"),
    PRICE_LOW("4"),
    RECOMMENDED("5"),
    SCORE("6"),
    LIKED_DATETIME("7"),
    /**
     * The last three labels are names instead of continuing the numbers at 8.
     */
    NEAR("near"),
    EC_PRODUCT_RELATION_DATETIME("ec_product_relation_datetime"),
    PREFERRED("preferred");

    companion object Serializer : StringEnum.Companion.Serializer<CoreSearchPhotoPhotoSearchOrder>(
        CoreSearchPhotoPhotoSearchOrder::class
    )
}
