/*
 * Observer that registers itself on the given observable when built, then calls the supplied
 * function with itself and that observable on each update.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.HeartbeatSensible

class ObservableCallback<T: Observable>(private val observable: T,
                                        heartbeatSensible: HeartbeatSensible? = null,
                                        private val observableCallback: (AbstractObserver, T) -> Unit
): AbstractObserver(heartbeatSensible, { }) {

    init {
        observable.registerObserver(this)
    }

    override fun notifyUpdate() {
        observableCallback(this, observable)
    }
}
