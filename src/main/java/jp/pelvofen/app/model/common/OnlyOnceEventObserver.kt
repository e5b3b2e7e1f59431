/*
 * Lets an event observer react only once: `validation` passes the first event it sees and returns
 * false for every later one. The flag is read and set under a lock, so two threads cannot both get
 * true.
 */
package jp.pelvofen.app.model.common

open class OnlyOnceEventObserver : EventObserver() {

    companion object {

        @JvmStatic
        inline fun <reified Event : Any> create(callback: EventCallback<Event>) =
            OnlyOnceEventObserver().also {
                it.eventClass = Event::class.java
                @Suppress("UNCHECKED_CAST")
                it._callback = callback as AbstractEventCallback<Any>
            }
    }

    private var ignition = false

    override fun validation(event: Any) =
        synchronized(this) {
            if (ignition) {
                false
            } else {
                ignition = true
                true
            }
        }
}
