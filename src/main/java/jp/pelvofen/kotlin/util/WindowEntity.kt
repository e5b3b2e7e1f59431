/*
 * Implements WindowDelegate by forwarding each member to AppUtils; the properties are getters, so
 * every read fetches the current value instead of a stored copy.
 */
package jp.pelvofen.kotlin.util

class WindowEntity : WindowDelegate {
    override fun px(dp: Int) = AppUtils.px(dp)

    override val windowWidth: Int
        get() = AppUtils.windowWidth
    override val windowHeight: Int
        get() = AppUtils.windowHeight
    override val windowIsVertical: Boolean
        get() = AppUtils.windowIsVertical
    override val windowIsHorizontal: Boolean
        get() = AppUtils.windowIsHorizontal
}
