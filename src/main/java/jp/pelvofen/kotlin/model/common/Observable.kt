/*
 * Keeps a synchronized list of observers and broadcasts notifyUpdate to them. Because it is itself
 * an Observer, one Observable can be registered on another to relay updates along a chain. The
 * observer list is transient and rebuilt empty on deserialization, so registrations never survive
 * serialization. Subclasses can hook willNotifyUpdate and didNotifyUpdate, which run under the
 * same lock around each broadcast.
 */
package jp.pelvofen.kotlin.model.common

import java.io.ObjectInputStream
import java.io.Serializable

abstract class Observable : Serializable, Observer {

    @Transient
    private var _observers = mutableListOf<Observer>()
    protected val observers: Iterable<Observer> get() = _observers

    /**
     * Java deserialization does not run field initializers, so without this method the transient
     * list would be null after reading.
     */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        _observers = mutableListOf()
    }


    /**
     * [observer]で同期して[block]を実行し、終了後に[observer]へ通知します
     *
     * @param observer 同期と通知の対象です
     * @param block    実行する処理です
     */
    inline fun <T> synchronizedUpdate(
        observer: Observer,
        block: () -> T
    ): T {
        synchronized(observer) {
            val result = block()
            observer.notifyUpdate()
            return result
        }
    }

    /**
     * Observerをこのオブジェクトに登録します、登録済みの場合は何もしません
     *
     * @return 引数の[observer]です
     * @param observer このオブジェクトを通知を受け取るオブジェクトです
     */
    open fun <T : Observer> registerObserver(observer: T): T {
        synchronized(this) {
            // Entries are compared with ==, so registering the same observer twice keeps only one
            // entry.
            if (_observers.find { it == observer } == null) {
                _observers.add(observer)
            }
            return observer
        }
    }

    /**
     * Observerをこのオブジェクトから登録を外します
     *
     * @param observer このオブジェクトの受け取りを望まないオブジェクトです
     */
    open fun unregisterObserver(observer: Observer) {
        synchronized(this) {
            _observers.remove(observer)
        }
    }

    open fun unregisterAllObserver() {
        synchronized(this) {
            _observers.clear()
        }
    }

    /**
     * Observerに登録された全オブジェクトの[Observer.notifyUpdate]を呼びます
     */
    override fun notifyUpdate() {
        synchronized(this) {
            willNotifyUpdate()
            // A snapshot is iterated so that observers can unregister themselves during the
            // callback.
            _observers.toList().forEach { it.notifyUpdate() }
            didNotifyUpdate()
        }
    }

    /**
     * Observerがあるときは移動させます、無いときは何もしません
     * @param [destination] 移動先
     */
    fun movingObserver(destination: Observable) {
        synchronized(this) {
            _observers.forEach {
                destination.registerObserver(it)
            }
        }

        unregisterAllObserver()
    }

    protected open fun willNotifyUpdate() {

    }

    protected open fun didNotifyUpdate() {

    }
}
