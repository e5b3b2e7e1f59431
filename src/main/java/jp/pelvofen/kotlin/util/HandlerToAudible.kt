/*
 * Posts callbacks to the main thread, either at once or after a delay, and runs each one only if
 * heartbeatSensible still reports alive at run time. When it does not, the callback is skipped and
 * the HeartbeatSensibleException is reported to Crashlytics as a non-fatal instead of crashing.
 */
package jp.pelvofen.kotlin.util

import android.os.Handler
import android.os.Looper
import jp.pelvofen.util.HeartbeatSensible

class HandlerToAudible constructor(val heartbeatSensible: HeartbeatSensible) {
	val handler = Handler(Looper.getMainLooper())

	private fun confirmAlive(callback: () -> Unit) {
		if (!heartbeatSensible.isAlive) {
			throw HeartbeatSensibleException()
		}
		callback()
	}

	fun post(callback: () -> Unit) {
		handler.post {
			try {
				confirmAlive(callback)
			} catch (exception: HeartbeatSensibleException) {
				CrashlyticsLogger.exception(exception)
			}
		}
	}

	/**
	 * Liveness is checked only after the delay has passed, not when the callback is posted.
	 */
	fun postDelayed(delayMillis: Long, callback: () -> Unit) {
		handler.postDelayed({
			try {
				confirmAlive(callback)
			} catch (exception: HeartbeatSensibleException) {
				CrashlyticsLogger.exception(exception)
			}
		}, delayMillis)
	}
}
