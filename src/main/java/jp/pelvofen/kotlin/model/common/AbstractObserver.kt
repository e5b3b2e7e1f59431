/*
 * Observer that passes itself to the given callback on each update notification, unless a
 * heartbeat is given and reports not alive.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.util.HeartbeatSensible

open class AbstractObserver(
        protected val heartbeatSensible: HeartbeatSensible? = null,
        protected val callback: (abstractObserver: AbstractObserver) -> Unit
) : Observer {
    override fun notifyUpdate() {
        if (heartbeatSensible == null || heartbeatSensible.isAlive) {
            callback(this)
        }
    }
}
