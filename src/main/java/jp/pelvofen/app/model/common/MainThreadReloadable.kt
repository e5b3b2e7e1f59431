/*
 * Posts every reload to the given Handler, so onReload runs on that handler's thread.
 */
package jp.pelvofen.app.model.common

import android.os.Handler

abstract class MainThreadReloadable(val handler: Handler) : Reloadable {

    override fun reload(callback: AbstractCallback) {
        handler.post {
            onReload(callback)
        }
    }

    abstract fun onReload(callback: AbstractCallback)

}
