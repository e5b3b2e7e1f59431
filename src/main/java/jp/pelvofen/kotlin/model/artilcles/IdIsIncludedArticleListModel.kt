/*
 * Article list model restricted to the given salon IDs or user IDs. It passes the base class a key
 * built from those IDs, and it forces the search order to the article default order from
 * OrderManager. The single-ID constructors and the getIdFor helpers produce the same key for the
 * same ID.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.util.OrderManager

/**
 * 該当のサロンIDまたはユーザIDが含まれるアーティクルの一覧を表すモデル
 *
 * @param salonIds 検索対象のサロンID
 * @param userIds 検索対象のユーザID
 */
class IdIsIncludedArticleListModel
    constructor(
        salonIds: IntArray? = null,
        userIds: LongArray? = null,
        conditions: SearchArticlesConditions
) : ArticleListModel(getId(salonIds, userIds), conditions) {

    // This runs after the ArticleListModel constructor, so it replaces any order already set in
    // the conditions passed in.
    init {
        // アーティクル一覧取得ではデフォルトオーダーで取得する
        this.conditions.order = OrderManager.instance().articleDefaultOrder()
    }

    constructor(salonId: Int, conditions: SearchArticlesConditions) : this(intArrayOf(salonId), null, conditions)

    constructor(userId: Long, conditions: SearchArticlesConditions) : this(null, longArrayOf(userId), conditions)

    companion object {
        private const val ID = "included_article"

        /**
         * インスタンス固有のID値を取得する
         *
         * @param salonIds サロンIDのデータ
         * @param userIds userIDのデータ
         * @return IDの文字列
         */
        @JvmStatic
        fun getId(salonIds: IntArray? = null, userIds: LongArray? = null): String = when {
            // salonIds is checked first, so userIds is ignored when both are given. For example,
            // salonIds [3, 7] gives "included_article_3_7". If both are null, an AssertionError is
            // thrown.
            salonIds != null -> String.format("%s_%s"
                    , ID, salonIds.joinToString(separator = "_"))
            userIds != null -> String.format("%s_%s"
                    , ID, userIds.joinToString(separator = "_"))
            else -> throw AssertionError("illegal operation.")
        }

        /**
         * サロンIDからインスタンス固有のID値を取得する
         *
         * @param salonId サロンID
         * @return IDの文字列
         */
        @JvmStatic
        fun getIdForSalon(salonId: Int) = getId(intArrayOf(salonId), null)

        /**
         * ユーザIDからインスタンス固有のID値を取得する
         *
         * @param userId ユーザID
         * @return IDの文字列
         */
        @JvmStatic
        fun getIdForUser(userId: Long) = getId(null, longArrayOf(userId))
    }
}
