/*
 * Wraps an event handler lambda so it runs only while an optional HeartbeatSensible reports alive.
 * When none is given, the handler always runs.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.util.HeartbeatSensible

class EventCallback<Event>(
    protected val heartbeatSensible: HeartbeatSensible? = null,
    protected val _callback: (EventObserver, Event) -> Unit
) :
    AbstractEventCallback<Event> {
    override fun callback(observer: EventObserver, event: Event) {
        if (heartbeatSensible?.isAlive() ?: true) {
            _callback(
                observer, event
            )
        }
    }
}
