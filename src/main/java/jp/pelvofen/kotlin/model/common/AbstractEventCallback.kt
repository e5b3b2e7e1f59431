/*
 * Single-method contract for handling an event delivered through an EventObserver.
 */
package jp.pelvofen.kotlin.model.common

interface AbstractEventCallback<Event> {
    fun callback(observer: EventObserver, event: Event)
}
