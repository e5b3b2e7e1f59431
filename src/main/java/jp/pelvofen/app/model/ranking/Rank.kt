package jp.pelvofen.app.model.ranking

/**
 * ランキング順位
 */
class Rank(
    /**
     * 順位
     */
    val number: Int,
    /**
     * スコア
     */
    val score: Int
)
