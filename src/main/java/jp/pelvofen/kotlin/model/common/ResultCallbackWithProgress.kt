/*
 * Adds progress reporting to a result callback; each report is dropped while the heartbeat says
 * the owner is dead, and the rest reach subclasses through progress.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.util.HeartbeatSensible

open class ResultCallbackWithProgress<in Response>(heartbeatSensible: HeartbeatSensible? = null) : ResultCallback<Response>(heartbeatSensible) {
    var progress: Int = 0
        private set

    open fun notifyProgress(message: String = "") {
        // Pre-increment, so the first call reports 1 and the second reports 2.
        notifyProgress(++progress, message)
    }

    open fun notifyProgress(progress: Int, message: String = "") {
        // Progress is only reported while the owner is still alive
        if (heartbeatSensible?.isAlive() == false) {
            return
        }
        progress(progress, message)
    }

    @Suppress("UNUSED_PARAMETER")
    protected open fun progress(progress: Int, message: String) {}
}
