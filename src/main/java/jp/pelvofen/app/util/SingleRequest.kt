/*
 * Shares one running reload among all execute() calls that overlap in time. The first caller
 * creates a Deferred under the mutex, and that Deferred wraps the callback-based reload. Later
 * callers await the same Deferred. Each caller then passes the result to its success or failure
 * handler on the main dispatcher. The task field is the shared state. It is cleared in the finally
 * block once the awaited Deferred ends, or by onCancel when the registered cancelable fires. The
 * handlers are read when a result arrives, not when execute() is called.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.BeforeCancelCallback
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 実行中のリクエストがある間は同じリクエストの結果を待つ
 */
class SingleRequest<Response>(
    private val context: CoroutineContext = Dispatchers.IO,
    val reloadable: SingleRequestReloadable<Response>,
    cancelable: RequestCancelable? = null
): CancelDelegate {

    init {
        // When the owner cancels, onCancel cancels the shared task and clears it.
        cancelable?.registerRequestCancelCallback(BeforeCancelCallback { onCancel() })
    }

    /**
     * Set when a reload's success resumes its continuation. It is reset
     * after each run.
     */
    var finished: Boolean = false
    /**
     * Holds the shared Deferred, which is non-null from creation until cleanup, and isRequesting
     * reports that state.
     */
    private var task: Deferred<Response>? = null

    /**
     * Without the mutex, two callers could both see a null task and start two reloads.
     */
    private val mutex: Mutex = Mutex()

    val isRequesting
        get() = task != null

    /**
     * Each setter replaces the previous handler rather than adding to it, and the default does
     * nothing.
     */
    var success: (Response) -> Unit = {}
    var failure: (SingleRequestError) -> Unit = {}

    /**
     * Returns this so calls chain, as in success { }.failure { }.execute().
     */
    fun success(callback: (Response) -> Unit): SingleRequest<Response> {
        success = callback
        return this
    }

    fun failure(callback: (SingleRequestError) -> Unit): SingleRequest<Response> {
        failure = callback
        return this
    }

    /**
     * Returns at once, and the work runs in a coroutine launched from a new MainScope.
     */
    fun execute() {
        MainScope().launch {
            var exception: Throwable? = null
            var awaited: Deferred<Response>? = null
            try {
                val task = mutex.withLock {
                    // The async runs in its own MainScope on context (IO by default), so it is not
                    // a child of any caller's coroutine.
                    this@SingleRequest.task ?: MainScope().async(context) {
                        // Bridges the callback-based reload into a suspending value. A
                        // continuation may be resumed only once, hence the calledUpSuccess and
                        // calledUpFailure guards.
                        suspendCoroutine<Response> { continuation ->
                            launch(Dispatchers.Main) {
                                // The reload starts on the main dispatcher.
                                reloadable.reload(object : ResultCallback<Response>() {
                                    private var calledUpFailure = false
                                    private var calledUpSuccess = false

                                    override fun success(response: Response) {
                                        // Locks on the SingleRequest instance, the same lock that
                                        // onCancel takes.
                                        synchronized(this@SingleRequest) {
                                            if (!calledUpSuccess) {
                                                calledUpSuccess = true
                                                finished = true
                                                continuation.resume(response)
                                            }
                                        }
                                    }

                                    // A failure with a ResponseError sets calledUpFailure, so a
                                    // later failure() with no argument is ignored.
                                    override fun failure(error: ResponseError) {
                                        synchronized(this@SingleRequest) {
                                            calledUpFailure = true
                                            continuation.resumeWithException(
                                                SingleRequestError(
                                                    error
                                                )
                                            )
                                        }
                                    }

                                    // Reports a SingleRequestError with a null response, unless a
                                    // failure was already reported.
                                    override fun failure() {
                                        synchronized(this@SingleRequest) {
                                            if (!calledUpFailure) {
                                                calledUpFailure = true
                                                continuation.resumeWithException(
                                                    SingleRequestError(
                                                        null
                                                    )
                                                )
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }.also {
                        this@SingleRequest.task = it
                    }
                }
                // Records the Deferred before awaiting it, so the finally block can compare by
                // identity.
                awaited = task
                try {
                    // Every caller that shares the Deferred receives the same response or the same
                    // SingleRequestError.
                    val response = task.await()
                    launch(Dispatchers.Main) {
                        success(response)
                    }
                } catch (e: Throwable) {
                    // Only a SingleRequestError reaches the failure handler. Any other throwable,
                    // such as the cancellation caused by onCancel, goes to the outer catch and is
                    // rethrown after cleanup.
                    when (e) {
                        is SingleRequestError -> {
                            launch(Dispatchers.Main) {
                                failure(e)
                            }
                        }
                        else -> throw e
                    }
                }
            } catch (e: Throwable) {
                exception = e
            } finally {
                // Clearing task lets the next execute() start a fresh reload instead of reusing a
                // finished Deferred. Only the Deferred this caller awaited is cleared, never a newer
                // one.
                mutex.withLock {
                    // Suppose onCancel cleared the task and a new execute() then created a second
                    // one. A late caller of the first task finds task !== awaited and leaves the
                    // second task alone.
                    if (task === awaited) {
                        task = null
                        finished = false
                    }
                }
                // Rethrows only after cleanup, so the task is cleared even when delivery fails.
                if (exception != null) {
                    throw exception
                }
            }
        }
    }

    /**
     * Callers awaiting the cancelled task get a cancellation exception, and since task is now
     * null, their finally blocks leave the state untouched.
     */
    override fun onCancel() {
        synchronized(this) {
            task?.cancel()
            task = null
            finished = false
        }
    }
}
