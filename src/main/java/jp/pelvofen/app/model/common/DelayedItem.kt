/*
 * Wraps a Reloadable loader so coroutines can suspend in ensure() until its data is ready. The
 * first call made while Unavailable sets Loading and starts loader.reload. Calls made while
 * Loading are queued in waiting. When reload finishes, the starting caller and then every queued
 * caller are resumed with hasData. state, finished, continuation and waiting share this object's
 * monitor. finished lets finish() run once until reset() clears it. Results reach callback on the
 * main thread through handler.
 */
package jp.pelvofen.app.model.common

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.cancel

/**
 * loader経由で非同期に読み込む必要がある項目を保持する
 * ensure()で読み込みを待ち合わせ、完了時にcallbackへ通知する
 */
open class DelayedItem<T : Reloadable> : Observable {

    enum class State {
        /** 未読み込みかつローディング中ではない */
        Unavailable,
        /** loader経由で読み込み中 */
        Loading,
        /** セットアップが完了 */
        Available
    }

    /**
     * Reads and writes lock this instance, the same monitor that guards waiting, so the Loading
     * recheck in ensure() and the waiter hand-off in finish() see a consistent state.
     */
    protected var state = State.Unavailable
        get() = synchronized(this) { field }
        set(value) = synchronized(this) { field = value }
    val hasData: Boolean
        get() = state == State.Available

    /**
     * Returns the loader object itself, and only once state is Available; in any other state it
     * throws AssertionError.
     */
    val item: T
        get() {
            if (!hasData) {
                throw AssertionError("item is unavailable.")
            }
            return loader
        }

    val loader: T
    /**
     * Bound to the main looper, so callback methods run on the main thread whichever thread reload
     * completes on.
     */
    protected val handler: Handler = Handler(Looper.getMainLooper())
    private var finished = false
    private var continuation: Continuation<Boolean>? = null
    private val waiting = mutableListOf<Continuation<Boolean>>()


    /**
     * ロード完了を通知するcallback機能
     */
    var callback: DelayedItemCallback<T> = object : DelayedItemCallback<T> {
        override fun onItemLoadFailure(adapter: DelayedItem<T>) {
            // 何もしない
        }

        override fun onItemLoadComplete(adapter: DelayedItem<T>) {
            // 何もしない
        }
    }

    constructor(loader: T, cancelable: RequestCancelable? = null) {
        this.loader = loader
        // When cancelled, onBeforeCancel cancels the coroutine context of the most recent ensure()
        // caller.
        cancelable?.registerRequestCancelCallback(BeforeCancelCallback { onBeforeCancel() })
    }

    protected open fun onBeforeCancel() {
        synchronized(this) {
            continuation?.context?.cancel()
            continuation = null
        }
    }

    fun isLoading(): Boolean = state == State.Loading

    fun reset() {
        synchronized(this) {
            finished = false
        }
    }

    /**
     * If finished is already set, it returns without resuming the given continuation or notifying
     * callback. reset() must run before a later load for that caller to be resumed.
     */
    fun finish(continuation: Continuation<Boolean>) {
        synchronized(this) {
            if (finished) {
                return
            }
            finished = true
        }
        // The caller resumes first; the callback is posted afterwards, so it runs on a later
        // main-thread turn.
        continuation.resume(hasData)
        handler.post {
            if (hasData) {
                callback.onItemLoadComplete(this@DelayedItem)
            } else {
                callback.onItemLoadFailure(this@DelayedItem)
            }
        }
    }

    open suspend fun ensure(): Boolean {
        return suspendCoroutine {
            synchronized(this) {
                // Only the latest caller is kept here, overwriting any earlier one, so a cancel
                // reaches just that one.
                continuation = it
            }

            when (state) {
                State.Available -> {
                    it.resume(true)
                    handler.post { callback.onItemLoadComplete(this@DelayedItem) }
                }
                State.Unavailable -> {
                    state = State.Loading
                    loader.reload(object: AbstractCallback() {
                        override fun success() {
                            state = State.Available
                        }
                        override fun failure() {
                            state = State.Unavailable
                        }
                        override fun finish() {
                            // Resumes the starting caller through finish(it). It then takes a
                            // snapshot of waiting under the lock, clears it and resumes each
                            // waiter with the hasData value at that moment.
                            this@DelayedItem.finish(it)
                            val waiters = synchronized(this@DelayedItem) {
                                waiting.toList().also { waiting.clear() }
                            }
                            waiters.forEach { c -> c.resume(hasData) }
                        }
                    })
                }
                State.Loading -> {
                    // ロード完了時に再開する
                    val added = synchronized(this) {
                        // Rechecks under the lock. If the load ended between the when and here,
                        // the caller is not queued and resumes at once with the current hasData.
                        if (state == State.Loading) waiting.add(it) else false
                    }
                    if (!added) it.resume(hasData)
                }
            }
        }
    }
}
