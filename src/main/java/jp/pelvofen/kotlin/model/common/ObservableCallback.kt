/*
 * Registers itself on the given observable at construction and, on each update, calls the supplied
 * lambda with itself and that observable.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.util.HeartbeatSensible

/**
 * オブジェクトのステータスが変わった通知を受け取れます
 */
class ObservableCallback<T : Observable>(
    private val observable: T,
    heartbeatSensible: HeartbeatSensible? = null,
    private val observableCallback: (AbstractObserver, T) -> Unit
) : AbstractObserver(heartbeatSensible, {}) {

    init {
        observable.registerObserver(this)
    }

    override fun notifyUpdate() {
        observableCallback(this, observable)
    }
}
