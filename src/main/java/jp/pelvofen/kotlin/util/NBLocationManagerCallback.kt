/*
 * Extends the Location result callback with an invalid hook, which NBLocationManager calls on
 * failure, and a requestPermission hook.
 */
package jp.pelvofen.kotlin.util

import android.location.Location
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.util.HeartbeatSensible

abstract class NBLocationManagerCallback(heartbeatSensible: HeartbeatSensible? = null):
  ResultCallback<Location>(heartbeatSensible) {
  abstract fun invalid()
  abstract fun requestPermission()
}
