/*
 * Base for models that keep a list of observers and pass updates on to them; because it is also an
 * Observer, models can be chained. The observer list is transient, so it is rebuilt empty after
 * deserialization, and all changes to it lock on the instance.
 */
package jp.pelvofen.app.model.common

import java.io.ObjectInputStream
import java.io.Serializable

abstract class Observable : Serializable, Observer {

    @Transient
    private var observers = mutableListOf<Observer>()

    /**
     * Serialization hook that runs instead of field initializers, so the transient list has to be
     * set again here.
     */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        observers = mutableListOf()
    }

    fun <T> synchronizedUpdate(observer: Observer, block: () -> T): T {
        return synchronized(observer) {
            block().also {
                observer.notifyUpdate()
            }
        }
    }

    protected open fun willNotifyUpdate() {

    }

    protected open fun didNotifyUpdate() {

    }

    protected fun getEventObserver() = synchronized(this) {
        observers.filterIsInstance<EventObserver>()
    }

    open fun <T: Observer> registerObserver(o: T): T {
        return synchronized(this) {
            // Registering the same observer twice keeps a single entry, and the observer is
            // returned for chaining.
            if (observers.find { it == o } == null) {
                observers.add(o)
            }
            return o
        }
    }

    open fun unregisterObserver(observer: Observer) {
        synchronized(this) {
            observers.remove(observer)
        }
    }

    open fun unregisterAllObserver() {
        synchronized(this) {
            observers.clear()
        }
    }

    override fun notifyUpdate() {
        synchronized(this) {
            willNotifyUpdate()
            // Iterates over a copy, so an observer may register or unregister during its callback
            // without disturbing the loop.
            observers.toList().forEach { it.notifyUpdate() }
            didNotifyUpdate()
        }
    }

    fun movingObserver(destination: Observable) {
        synchronized(this) {
            observers.forEach {
                destination.registerObserver(it)
            }
        }
        unregisterAllObserver()
    }
}
