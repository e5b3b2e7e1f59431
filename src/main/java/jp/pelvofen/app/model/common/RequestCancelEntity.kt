/*
 * Cancels a group of delegates together. `onCancel` runs, in order, every before-hook, sets the
 * cancelled flag, cancels each delegate and runs every after-hook, all under one lock. It then
 * drops the delegates but keeps the hooks, so a later cancel reaches only the hooks. `resetCancel`
 * clears the flag and resets any nested cancelable delegates.
 */
package jp.pelvofen.app.model.common

/**
 * 登録された CancelDelegate をまとめてキャンセルするためのコンテキスト。
 */
class RequestCancelEntity : RequestCancelable {

    private var isRequestCanceled = false

    /**
     * A list, so a delegate registered twice is cancelled twice.
     */
    private val cancelDelegateList = mutableListOf<CancelDelegate>()

    /**
     * Hooks are never removed, and adding the same hook again has no effect.
     */
    private val callbacks = mutableSetOf<RequestCancelCallback>()

    override val isCancel
        get() = synchronized(this) {
            isRequestCanceled
        }

    override fun register(delegate: CancelDelegate) {
        synchronized(this) {
            cancelDelegateList.add(delegate)
        }
    }

    override fun register(delegate: CancelDelegate, callback: RequestCancelCallback) {
        register(delegate)
        registerRequestCancelCallback(callback)
    }

    override fun unregister(delegate: CancelDelegate) {
        synchronized(this) {
            cancelDelegateList.remove(delegate)
        }
    }

    override fun unregisterAll() =
        synchronized(this) {
            cancelDelegateList.clear()
        }

    override fun registerRequestCancelCallback(callback: RequestCancelCallback) =
        synchronized(this) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }

    override fun onCancel() {
        synchronized(this) {
            for (callback in callbacks) {
                callback.onBeforeCancel()
            }
            isRequestCanceled = true
            for (delegate in cancelDelegateList) {
                delegate.onCancel()
            }
            for (callback in callbacks) {
                callback.onAfterCancel()
            }
        }
        unregisterAll()
    }

    override fun resetCancel() {
        synchronized(this) {
            isRequestCanceled = false
            cancelDelegateList
                .forEach {
                    if (it is RequestCancelable) it.resetCancel()
                }
        }
    }
}
