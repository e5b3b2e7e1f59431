/*
 * Observer whose notifyUpdate runs the given callback with itself as receiver, skipping it when a
 * supplied HeartbeatSensible is not alive.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.HeartbeatSensible

// 生存中のみコールバックを実行する監視者
open class AbstractObserver(
    /** コールバックの管理 */
    protected val heartbeatSensible: HeartbeatSensible? = null,
    /** コールバック */
    protected val callback: AbstractObserver.() -> Unit
): Observer {

    override fun notifyUpdate() {
        this.heartbeatSensible?.let {
            if (!it.isAlive()) return
        }
        this.callback(this)
    }
}
