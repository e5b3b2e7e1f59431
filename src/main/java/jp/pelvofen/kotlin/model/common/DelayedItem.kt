/*
 * Lets coroutines wait in ensure() until the wrapped Reloadable loader has been reloaded, then
 * returns whether data is available. The first call while Unavailable sets state to Loading and
 * starts loader.reload. Calls that arrive while Loading are queued in waiting and resumed when the
 * reload's finish() runs. The starting call, and any call made while Available, goes through
 * finish(). That resumes the caller and then posts onItemLoadComplete or onItemLoadFailure to the
 * main looper.
 */
package jp.pelvofen.kotlin.model.common

import android.os.Handler
import android.os.Looper
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class DelayedItem<T : Reloadable>(
        val loader: T
) : Observable(), Logger.LoggerToFirebaseDelegate by Logger.LoggerToFirebase() {
    enum class State { Unavailable, Loading, Available }

    protected var state = State.Unavailable
        set(value) {
            synchronized(this@DelayedItem) {
                field = value
            }
        }
        get() = synchronized(this@DelayedItem) { field }

    protected val handler = Handler(Looper.getMainLooper())
    var callback: DelayedItemCallback<T> = object : DelayedItemCallback<T> {
        override fun onItemLoadComplete(adapter: DelayedItem<T>) {}
        override fun onItemLoadFailure(adapter: DelayedItem<T>) {}
    }

    /**
     * finished stays true after a finish. Until reset() is called, a later finish only logs and
     * returns, and state is left as it is.
     */
    fun reset() {
        log(this, "reset()")
        synchronized(this) { finished = false }
    }

    fun finish(continuation: Continuation<Boolean>) {
        log(this, "finish(finished=$finished)")
        synchronized(this) {
            if (finished) {
                CrashlyticsLogger.log("Reloadable is finished.")
                return
            }
            finished = true
        }
        try {
            // Resuming the same continuation twice throws IllegalStateException, so the log is
            // written before the exception is rethrown.
            continuation.resume(hasData)
        } catch (e : IllegalStateException) {
            writeLog()
            throw e
        }
        // コールバックはメインスレッドで後から呼び出す
        log(this, "handler.post()")
        // hasData is read when the posted block runs on the main thread, not when it is posted.
        handler.post {
            if (hasData) {
                log(this, "onItemLoadComplete")
                callback.onItemLoadComplete(this)
            } else {
                log(this, "onItemLoadFailure")
                callback.onItemLoadFailure(this)
            }
        }
    }

    open suspend fun ensure(): Boolean = suspendCoroutine { continuation ->
        log(this, "ensure(): state=${state.name}")
        when (state) {
            State.Available -> finish(continuation)
            State.Unavailable -> {
                state = State.Loading
                loader.reload(object : AbstractCallback() {
                    override fun success() {
                        state = State.Available
                    }

                    override fun failure() {
                        state = State.Unavailable
                    }

                    override fun finish() {
                        log(this@DelayedItem, "loader.reload().finish()")
                        // Waiters are taken out and the list is cleared under the lock, then
                        // resumed outside it.
                        val others = synchronized(this@DelayedItem) {
                            waiting.toList().also { waiting.clear() }
                        }
                        // Queued callers receive hasData directly and post no callback. Only the
                        // caller that started the reload goes through finish().
                        others.forEach { it.resume(hasData) }
                        this@DelayedItem.finish(continuation)
                    }
                })
            }
            else -> {
                // A reload is already running; wait for its finish().
                val queued = synchronized(this) {
                    // If the reload finished between the when check and this lock, state is no
                    // longer Loading and the caller resumes at once.
                    if (state == State.Loading) waiting.add(continuation) else false
                }
                if (!queued) continuation.resume(hasData)
            }
        }
    }

    val hasData: Boolean
        get() = state == State.Available
    val isLoading: Boolean
        get() = state == State.Loading
    val item: T
        get() = if(hasData) loader else throw AssertionError("item is unavailable.")

    private var finished = false

    private val waiting = mutableListOf<Continuation<Boolean>>()
}
