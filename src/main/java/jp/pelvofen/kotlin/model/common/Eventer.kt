/*
 * Observable that hands each posted event to every registered EventObserver and skips other
 * observers.
 */
package jp.pelvofen.kotlin.model.common

open class Eventer : Observable() {
    fun <Event : Any> postEvent(event: Event) {
        observers.forEach {
            if (it is EventObserver) {
                it.notifyEvent(event)
            }
        }
    }
}
