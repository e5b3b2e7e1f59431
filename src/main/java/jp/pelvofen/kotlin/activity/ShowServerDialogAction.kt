/*
 * Hides the server button, marks the host as set, and reloads the splash activity's model.
 */
package jp.pelvofen.kotlin.activity

import android.view.View

private class ShowServerDialogAction(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        activity.btnServer.visibility = View.GONE
        activity.model.hasHost = true
        activity.model.reload()
    }
}
