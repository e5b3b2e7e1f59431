/*
 * Collapses overlapping calls into one request. execute() reuses the shared Deferred if one is
 * running, or else starts one that suspends until the SingleRequestReloadable answers through its
 * ResultCallback. Each execute() caller awaits that same Deferred, then invokes the current
 * success or failure callback on the main dispatcher, so two overlapping calls fire the callback
 * twice for one reload. The mutex guards reading, creating and clearing the shared task, while the
 * ResultCallback and cancel() synchronize on the instance itself.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.common.ResultCallback
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 二重リクエストと、一度だけそのリクエストを待ち受けしたい時用のUtilityクラスです。
 * 既にリクエストしている場合は待ち受けを新規作成したRequest待ち受けに渡します。
 */
class SingleRequest<Response>(
    private val context:
    CoroutineContext = Dispatchers.IO,
    internal val reloadable: SingleRequestReloadable<Response>
) : Logger.LoggerToFirebaseDelegate by Logger.LoggerToFirebase() {

    /**
     * Set when a success has resumed the continuation, so a repeated success() does not resume it
     * again; finally and cancel() reset it for the next request.
     */
    internal var finished = false

    /**
     * Shared by every overlapping execute(); non-null from creation until the first waiter's
     * finally or cancel() clears it.
     */
    private var task: Deferred<Response>? = null

    private val mutex = Mutex()

    val isRequesting: Boolean
        get() = task != null

    /**
     * Read only when a result arrives, so replacing it while a request runs affects that request's
     * waiters.
     */
    internal var success: (Response) -> Unit = {}

    /**
     * Returns this so that success, failure and execute can be chained.
     */
    fun success(callback: (Response) -> Unit): SingleRequest<Response> {
        success = callback
        return this
    }

    internal var failure: (SingleRequestError) -> Unit = {}

    fun failure(callback: (SingleRequestError) -> Unit): SingleRequest<Response> {
        failure = callback
        return this
    }

    fun execute() {
        log(this, "execute()")

        MainScope().launch {
            var awaited: Deferred<Response>? = null

            try {
                // Reuse the running task if there is one, otherwise start a new one
                val task = mutex.withLock {
                    // A new Deferred is created only when none is stored, and it starts right away
                    // on the given context.
                    task ?: MainScope().async(context) {
                        suspendCoroutine<Response> { continuation ->
                            log(
                                this@SingleRequest,
                                "suspendCoroutine()"
                            )
                            // reload() is always called on the main dispatcher, whatever context
                            // the Deferred runs on.
                            launch(Dispatchers.Main) {
                                log(
                                    this@SingleRequest,
                                    "reloadable.reload()"
                                )
                                reloadable.reload(object : ResultCallback<Response>() {
                                    // Per-request flag shared by both failure overloads so that
                                    // only one of them resumes the continuation.
                                    private var calledUpFailure = false
                                    override fun success(response: Response) {
                                        log(
                                            this@SingleRequest,
                                            "reloadable.success(finished=$finished)"
                                        )
                                        // Locks the same monitor as cancel(), so clearing and
                                        // resuming do not interleave.
                                        synchronized(this@SingleRequest) {
                                            if (!finished) {
                                                finished = true
                                                // Resuming an already resumed continuation throws
                                                // IllegalStateException; writeLog() is called before
                                                // that exception is rethrown.
                                                try {
                                                    continuation.resume(response)
                                                } catch (e: IllegalStateException) {
                                                    writeLog()
                                                    throw e
                                                }
                                                finished = true
                                            } else {
                                                CrashlyticsLogger.log("Reloadable is finished.")
                                            }
                                        }
                                    }

                                    override fun failure(error: ResponseError) {
                                        synchronized(this@SingleRequest) {
                                            log(
                                                this@SingleRequest,
                                                "reloadable.failure(error=${error.message}, statusCode=${error.statusCode})"
                                            )
                                            // Marks the request failed so that a later no-argument
                                            // failure() does nothing; for example, failure(error)
                                            // followed by failure() resumes once, with the error.
                                            calledUpFailure = true
                                            continuation.resumeWithException(
                                                SingleRequestError(
                                                    error
                                                )
                                            )
                                        }
                                    }

                                    override fun failure() {
                                        synchronized(this@SingleRequest) {
                                            // Resumes with a SingleRequestError whose response is
                                            // null, but only if no failure has resumed yet.
                                            if (!calledUpFailure) {
                                                calledUpFailure = true
                                                log(
                                                    this@SingleRequest,
                                                    "reloadable.failure()"
                                                )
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
                    }.also { this@SingleRequest.task = it }
                }

                // Stored before await so that finally can tell whether the property still holds
                // this caller's Deferred.
                awaited = task
                // Throws SingleRequestError on failure; cancellation is not one of the caught
                // types, so after cancel() neither callback runs.
                val result = task.await()
                launch(Dispatchers.Main) {
                    log(this@SingleRequest, "task.success()")
                    success.invoke(result)
                }

            } catch (e: SingleRequestError) {
                launch(Dispatchers.Main) {
                    log(
                        this@SingleRequest,
                        "task.failure(error=${e.response?.message.orEmpty()})"
                    )
                    failure.invoke(e)
                }

            } finally {
                // This runs for every waiting caller. The first one to get here clears task if it is
                // still the one it awaited, so the next execute() starts a new request.
                mutex.withLock {
                    log(
                        this@SingleRequest,
                        "task.finally()"
                    )
                    // If callers A and B share T, and A clears it before a new execute() stores
                    // T2, then B sees T2, not T, and leaves it alone.
                    if (task === awaited) {
                        task = null
                        finished = false
                    }
                }
            }
        }
    }

    /**
     * Uses the instance monitor, not the mutex, to drop the shared task so that the next execute()
     * starts a fresh reload.
     */
    fun cancel() {
        log(this, "cancel()")
        synchronized(this) {
            task?.cancel()
            task = null
            finished = false
        }
    }
}
