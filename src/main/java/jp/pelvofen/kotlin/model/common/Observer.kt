/*
 * Single-method callback that an Observable invokes on each registered observer.
 */
package jp.pelvofen.kotlin.model.common

interface Observer {

    /**
     * [Observable]のステータス変更が変わったら呼び出されます
     * UIThreadとは限らない
     */
    fun notifyUpdate()
}
