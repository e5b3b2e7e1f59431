/*
 * Shows centred toasts on the application context through one shared instance. The last toast is
 * kept so that a later call with override set can cancel it first.
 */
package jp.pelvofen.kotlin.util

import android.view.Gravity
import android.widget.Toast
import jp.pelvofen.kotlin.Pelvofen

class AppToast private constructor() {

    private var toast: Toast? = null

    private fun show(message: String, duration: Int, override: Boolean = false, gravity: Int = Gravity.CENTER) {
        if (override) {
            toast?.cancel()
        }

        toast = Toast.makeText(Pelvofen.context, message, duration).apply {
            setGravity(gravity, 0, 0)
            show()
        }
    }

    fun error(message: String) {
        show(message, Toast.LENGTH_LONG)
    }

    /**
     * Short toast that shows after earlier ones unless override is true; error uses the long
     * duration instead.
     */
    fun show(message: String, override: Boolean = false) {
        show(message, Toast.LENGTH_SHORT, override)
    }

    companion object {

        private var instance: AppToast? = null

        @JvmStatic
        fun instance() = instance ?: AppToast().also { instance = it }

    }
}
