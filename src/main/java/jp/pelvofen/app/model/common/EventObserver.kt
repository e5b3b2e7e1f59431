/*
 * Observer that forwards events of one exact class to a stored callback. create, generate or init
 * must set both lateinit fields before notifyEvent is called. Events of another runtime class,
 * subclasses included, are ignored. validation, which subclasses can override, then decides
 * delivery. Plain update notifications do nothing.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.HeartbeatSensible

open class EventObserver : Observer {

    lateinit var eventClass: Class<*>
    lateinit var _callback: AbstractEventCallback<Any>

    companion object {
        @JvmStatic
        inline fun <reified Event: Any> create(callback: EventCallback<Event>): EventObserver {
            val eventObserver = EventObserver()
            eventObserver.eventClass = Event::class.java
            // The unchecked cast relies on notifyEvent passing only instances whose class equals
            // Event's class.
            eventObserver._callback = callback as AbstractEventCallback<Any>
            return eventObserver
        }

        /**
         * An observer of Event whose callback runs only while heartbeatSensible is alive.
         */
        @JvmStatic
        inline fun <reified Event: Any> generate(heartbeatSensible: HeartbeatSensible?, noinline callback: (EventObserver, Event) -> Unit): EventObserver =
            create(EventCallback(heartbeatSensible, callback))
    }

    inline fun <reified Event: Any, Self : EventObserver> init(callback: AbstractEventCallback<Event>): Self {
        eventClass = Event::class.java
        _callback = callback as AbstractEventCallback<Any>
        return this as Self
    }

    override fun notifyUpdate() {
    }

    // eventClassと同じクラスのイベントのみ通知する
    fun notifyEvent(event: Any) {
        // Exact class equality, not an instanceof check: a subclass instance of eventClass is
        // skipped.
        if (event.javaClass != eventClass) {
            return
        }
        if (validation(event)) {
            _callback.callback(this, event)
        }
    }

    protected open fun validation(event: Any): Boolean {
        return true
    }
}
