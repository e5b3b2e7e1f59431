/*
 * Posts events to its event observers right away, or stores one delayed event that is posted after
 * the next update notification. A newer delayed event replaces an unsent one.
 */
package jp.pelvofen.app.model.common

open class Eventer : Observable() {

    private var delayEvent: Any? = null

    fun <Event: Any> postEvent(event: Event) {
        for (observer in getEventObserver()) {
            observer.notifyEvent(event)
        }
    }

    fun sendEventWithDelay(event: Any) {
        delayEvent = event
    }

    override fun didNotifyUpdate() {
        super.didNotifyUpdate()
        delayEvent?.let { postEvent(it) }
        delayEvent = null
    }
}
