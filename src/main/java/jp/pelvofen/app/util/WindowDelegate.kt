/*
 * Contract for reading window size and orientation and converting dp units.
 */
package jp.pelvofen.app.util

/**
 * 画面のサイズと向きの取得
 */
interface WindowDelegate {
    /**
     * Converts dp to whole pixels.
     */
    fun px(dp: Int): Int

    /**
     * 幅
     */
    val windowWidth: Int

    /**
     * 高さ
     */
    val windowHeight: Int

    /**
     * 縦方向ならばtrue
     */
    val windowIsVertical: Boolean

    /**
     * 横方向ならばtrue
     */
    val windowIsHorizontal: Boolean
}
