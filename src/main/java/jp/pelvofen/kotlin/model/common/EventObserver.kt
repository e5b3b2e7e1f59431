/*
 * Forwards a posted event to its callback only when the event's runtime class equals eventClass
 * and validation() accepts it; plain updates are ignored. eventClass and _callback are lateinit,
 * so init() or create() has to run before notifyEvent().
 */
package jp.pelvofen.kotlin.model.common

open class EventObserver : Observer {
    lateinit var eventClass: Class<*>
    lateinit var _callback: AbstractEventCallback<Any>

    override fun notifyUpdate() {}

    fun notifyEvent(event: Any) {
        // The class match is exact, so subclasses of the registered event type are dropped.
        if (event::class.java != eventClass) return
        if (validation(event)) {
            _callback.callback(this, event)
        }
    }

    protected open fun validation(event: Any): Boolean = true

    @Suppress("UNCHECKED_CAST")
    inline fun <reified Event : Any, Self : EventObserver> init(callback: AbstractEventCallback<Event>): Self {
        // Eventの型と一致するイベントだけを通知する
        eventClass = Event::class.java
        _callback = callback as AbstractEventCallback<Any>
        return this as Self
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        inline fun <reified Event : Any> create(callback: EventCallback<Event>): EventObserver =
                EventObserver().run {
                    eventClass = Event::class.java
                    _callback = callback as AbstractEventCallback<Any>
                    this
                }
    }
}
