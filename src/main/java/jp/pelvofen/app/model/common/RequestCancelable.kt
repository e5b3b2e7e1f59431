/*
 * A cancel context that is itself a `CancelDelegate`, so it can be registered inside another
 * context and cancelled with it.
 */
package jp.pelvofen.app.model.common

interface RequestCancelable : CancelDelegate {

    val isCancel: Boolean

    fun registerRequestCancelCallback(callback: RequestCancelCallback)

    fun register(delegate: CancelDelegate)
    fun register(delegate: CancelDelegate, callback: RequestCancelCallback)
    fun unregister(delegate: CancelDelegate)
    fun unregisterAll()

    fun resetCancel()
}
