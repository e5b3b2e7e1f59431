/*
 * Adds progress reporting to ResultCallback, delivered only while the heartbeat, if any, is alive.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.HeartbeatSensible

open class ResultCallbackWithProgress<Response>(heartbeatSensible: HeartbeatSensible? = null) : ResultCallback<Response>(heartbeatSensible, false) {

    var progress = 0
        private set

    var progressCallbackWithMessage: (Int, String) -> Unit = { _, _ -> }

    protected open fun progress(progress: Int, message: String) = progressCallbackWithMessage(progress, message)

    open fun notifyProgress(progress: Int, message: String = "") {
        val sensible = heartbeatSensible
        if (sensible == null || sensible.isAlive) {
            progress(progress, message)
        }
    }

    /**
     * Pre-increments the stored counter, so successive calls report 1, 2, 3; the overload taking
     * an explicit value leaves the counter unchanged.
     */
    open fun notifyProgress(message: String = "") = notifyProgress(++progress, message)
}
