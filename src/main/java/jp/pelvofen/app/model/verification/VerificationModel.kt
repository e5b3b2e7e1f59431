/*
 * Runs an asynchronous check of a value through a Verification delegate and keeps its latest
 * outcome for observers. run starts the check as a Deferred in MainScope, or returns the one still
 * in flight. When the delegate answers, the task slot is cleared and receive is posted to the main
 * dispatcher, which stores the result and calls notifyUpdate. The lock guards task and result,
 * which run, cancel and the getters all touch.
 */
package jp.pelvofen.app.model.verification

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.Observable

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class VerificationModel<T>(private val delegate: Verification<T>) : Observable() {

    /**
     * Adapts a callback to the suspend interface; block must resume the continuation exactly once,
     * or verify never returns or throws.
     */
    constructor(block: (T, Continuation<Verification.Result>) -> Unit) : this(object : Verification<T> {
        override suspend fun verify(data: T): Verification.Result {
            return suspendCoroutine { block(data, it) }
        }
    })

    private val lock = ReentrantLock()
    private var task: Deferred<Verification.Result>? = null
    private var result: Verification.Result? = null

    val isSuccessful: Boolean
        get() = lock.withLock {
            // False until a result arrives, including while a run started after an earlier result
            // is still pending.
            result?.isSuccess ?: false
        }

    val error: ResponseError?
        get() = lock.withLock {
            result?.error
        }

    fun cancel() {
        lock.withLock {
            task?.cancel()
            task = null
        }
    }

    fun receive(error: ResponseError?) {
        lock.withLock {
            // A null error counts as success.
            result = error?.let { Verification.Result.error(it) } ?: Verification.Result.success()
        }
        notifyUpdate()
    }

    suspend fun run(data: T) : Deferred<Verification.Result> {
        yield()
        // Reuse the verification that is still running
        lock.withLock {
            task?.let { return it }
            result = null
        }

        val task = MainScope().async {
            val result = delegate.verify(data)
            yield()
            lock.withLock {
                this@VerificationModel.task = null
            }

            launch(Dispatchers.Main) {
                this@VerificationModel.receive(result.error)
            }

            result
        }
        lock.withLock {
            this.task = task
        }
        return task
    }
}
