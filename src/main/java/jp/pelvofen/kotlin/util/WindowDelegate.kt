/*
 * Declares dp-to-pixel conversion plus window size and orientation queries.
 */
package jp.pelvofen.kotlin.util

interface WindowDelegate {
    fun px(dp: Int): Int

    val windowWidth: Int

    val windowHeight: Int

    val windowIsVertical: Boolean

    val windowIsHorizontal: Boolean
}
