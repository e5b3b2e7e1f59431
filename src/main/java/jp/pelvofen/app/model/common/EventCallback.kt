/*
 * Runs the wrapped lambda only when there is no HeartbeatSensible or the given one reports
 * isAlive. Otherwise the event is dropped silently.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.HeartbeatSensible

class EventCallback<Event : Any>(
    protected val heartbeatSensible: HeartbeatSensible? = null,
    protected val _callback: (EventObserver, Event) -> Unit
) : AbstractEventCallback<Event> {

    override fun callback(observer: EventObserver, event: Event) {
        if (heartbeatSensible == null || heartbeatSensible.isAlive) {
            _callback.invoke(observer, event)
        }
    }
}
