/*
 * Location result callback with an extra no-op invalid hook that NBLocationManager.get calls on
 * failure.
 */
package jp.pelvofen.app.util

import android.location.Location
import jp.pelvofen.app.model.common.ResultCallback

abstract class NBLocationManagerCallback(heartbeatSensible: HeartbeatSensible? = null) : ResultCallback<Location>(heartbeatSensible = heartbeatSensible) {
    open fun invalid() = Unit
}
