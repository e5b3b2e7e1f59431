/*
 * Shows toasts through the application context from one lazily created instance, keeping the last
 * toast so a later show with override set can cancel it first.
 */
package jp.pelvofen.app.util

import android.view.Gravity
import android.widget.Toast
import jp.pelvofen.app.Pelvofen

class AppToast private constructor() {

    companion object {
        private var instance: AppToast? = null
        @JvmStatic
        fun instance(): AppToast = instance ?: AppToast().also { instance = it }
    }

    private var toast: Toast? = null

    /**
     * A long toast that never cancels the previous one.
     */
    fun error(message: String) = show(message, Toast.LENGTH_LONG)

    fun show(message: String, override: Boolean = false) = show(message, Toast.LENGTH_SHORT, override)

    private fun show(message: String, length: Int, override: Boolean = false, gravity: Int = Gravity.CENTER) {
        if (override) {
            toast?.cancel()
        }
        toast = Toast.makeText(Pelvofen.context, message, length).apply {
            setGravity(gravity, 0, 0)
            show()
        }
    }
}
