package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * サロンの一覧のソート方法を指定できます。
 * 
 * * SCORE … スコアによるソート
 * * POPULARITY … 人気順
 * * RECOMMENDED … おすすめのサロン
 * * PRICE … 価格順
 * * CREATE_DATETIME … 作成日時順
 * * REVIEW_COUNT … レビュー数順
 * * TRANSIT_TIME … 所要時間順
 * * JOB_POST_TIMESTAMP … 求人情報が掲載された日時順
 * * BOOKMARK_TIMESTAMP … ブックマークに追加された日時順
 * * NEWEST_REVIEW_TIMESTAMP … 最新レビューの日時順
 * * FIRST_BOOKING_ENABLED_DATETIME … 初回予約が可能になった日時順
 */
@Serializable(with = CoreSearchSalonSalonSearchOrder.Serializer::class)
enum class CoreSearchSalonSalonSearchOrder(
    override val label: String,
) : StringEnum {
    /**
     * Labels skip 2 and 3, so entry position and label do not line up; PRICE is 4.
     */
    POPULARITY("1"),
    PRICE("4"),
    CREATE_DATETIME("5"),
    /**
     * SCORE is 6 here but 0 for albums; labels are per enum.
     */
    SCORE("6"),
    RECOMMENDED("7"),
    REVIEW_COUNT("8"),
    TRANSIT_TIME("9"),
    JOB_POST_TIMESTAMP("10"),
    BOOKMARK_TIMESTAMP("11"),
    NEWEST_REVIEW_TIMESTAMP("12"),
    FIRST_BOOKING_ENABLED_DATETIME("13");

    companion object Serializer :
        StringEnum.Companion.Serializer<CoreSearchSalonSalonSearchOrder>(CoreSearchSalonSalonSearchOrder::class)
}
