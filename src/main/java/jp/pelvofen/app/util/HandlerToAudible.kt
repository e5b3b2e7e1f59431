/*
 * Posts callbacks to the main thread and runs each one only if heartbeatSensible reports alive at
 * run time. If it is not alive, the callback is skipped and the failure is sent to Crashlytics.
 */
package jp.pelvofen.app.util

import android.os.Handler
import android.os.Looper

class HandlerToAudible(val heartbeatSensible: HeartbeatSensible) {

    val handler: Handler = Handler(Looper.getMainLooper())

    private fun confirmAlive(callback: () -> Unit) {
        // The check runs when the message runs, not when it is posted, so a target that dies
        // during the delay is caught.
        if (!heartbeatSensible.isAlive()) throw HeartbeatSensibleException()
        callback()
    }

    fun post(callback: () -> Unit) {
        handler.post {
            try {
                confirmAlive(callback)
            } catch (e: HeartbeatSensibleException) {
                CrashlyticsLogger.exception(e)
            }
        }
    }

    fun postDelayed(delayMillis: Long, callback: () -> Unit) {
        handler.postDelayed({
            try {
                confirmAlive(callback)
            } catch (e: HeartbeatSensibleException) {
                CrashlyticsLogger.exception(e)
            }
        }, delayMillis)
    }
}
