/*
 * Implements WindowDelegate by forwarding every member to the same-named AppUtils member; the
 * properties are getters without backing fields, so each read asks AppUtils again.
 */
package jp.pelvofen.app.util

class WindowEntity : WindowDelegate {
    /**
     * dpをpxに変換する
     */
    override fun px(dp: Int) = AppUtils.px(dp)

    /**
     * 幅
     */
    override val windowWidth get() = AppUtils.windowWidth

    /**
     * 高さ
     */
    override val windowHeight get() = AppUtils.windowHeight

    /**
     * 縦方向ならばtrue
     */
    override val windowIsVertical get() = AppUtils.windowIsVertical

    /**
     * 横方向ならばtrue
     */
    override val windowIsHorizontal get() = AppUtils.windowIsHorizontal

}
