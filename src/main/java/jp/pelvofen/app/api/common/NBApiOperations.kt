/*
 * Runs API calls on the main coroutine scope and keeps the running ones in a shared list so they
 * can all be cancelled. register wraps an NBApi in a RegisteredApiDelegate, builds a Task, wires
 * the delegate's retry to Task.execute and its error to Task.onError, then starts it. execute adds
 * the task to the list and to its RequestCancelable, launches onRequest, and passes the result to
 * TaskCallCompletion. Callers chain success, error and finished onto the returned task. next marks
 * a success finished, and onCancel marks cancellation, cancels the job and removes the task from
 * the list.
 */
package jp.pelvofen.app.api.common

import jp.pelvofen.app.api.generated.NBApi
import jp.pelvofen.app.api.generated.Requestable
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.HeartbeatSensible

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 自社APIの呼び出しを登録して実行し, 結果をメインスレッドで呼び出し元へ返す
 */
class NBApiOperations private constructor() {

    companion object {
        /**
         * Created on the first get() call and reused afterwards.
         */
        private var instance: NBApiOperations? = null

        @JvmStatic
        fun get(): NBApiOperations = instance ?: NBApiOperations().also { instance = it }
    }

    /**
     * 通信を行う委譲先。retryとerrorはTaskが設定する
     */
    abstract class ApiDelegate<Req : Requestable> {
        /**
         * No-ops until register replaces both with lambdas bound to the task.
         */
        var retry: () -> Unit = {}
        var error: (ResponseError) -> Unit = {}

        abstract suspend fun onRequest(request: Req): Any?
    }

    /**
     * 呼び出し元がコールバックを登録する窓口。各メソッドは自身を返すのでチェーンできる
     */
    open class TaskCallback<Res> : ApiTask<Res> {
        /**
         * Default callbacks do nothing; the private setters mean only the chain methods below can
         * replace them.
         */
        var successCallback: (Res) -> Unit = {}
            private set
        var errorCallback: (ResponseError) -> Unit = {}
            private set
        var finishedCallback: () -> Unit = {}
            private set
        /**
         * When set and no longer alive, onError still shows its toast but calls neither
         * errorCallback nor finishedCallback.
         */
        private var _heartbeatSensible: HeartbeatSensible? = null
        val heartbeatSensible: HeartbeatSensible? get() = _heartbeatSensible

        override infix fun success(callback: (Res) -> Unit): TaskCallback<Res> {
            successCallback = callback
            return this
        }

        override infix fun error(callback: (ResponseError) -> Unit): TaskCallback<Res> {
            errorCallback = callback
            return this
        }

        override infix fun finished(callback: () -> Unit): TaskCallback<Res> {
            finishedCallback = callback
            return this
        }

        override fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible?): TaskCallback<Res> {
            _heartbeatSensible = heartbeatSensible
            return this
        }
    }

    /**
     * 1回分のAPI呼び出し。EXECUTING -> FINISHED か CANCEL に進み, 完了もキャンセルもしていなければ再実行できる
     */
    inner class Task<Req : Requestable, Res : Any>(
        private val request: Req,
        private val delegate: ApiDelegate<Req>,
        private val errorDisplayEnabled: Boolean,
        private val cancelable: RequestCancelable?,
    ) : TaskCallback<Res>(), CancelDelegate {

        /**
         * Only EXECUTING lets execute run, so after next or onCancel a retry does nothing.
         */
        private var state = State.EXECUTING
        private var job: Job? = null

        fun execute() {
            synchronized(this) {
                if (state != State.EXECUTING) return
            }
            // register skips a task that is already in the list, so a retry does not add a second
            // entry.
            register(this)
            cancelable?.register(this)
            // Each execute replaces job, so onCancel cancels the coroutine from the latest run.
            // Dispatchers.Main posts the body instead of running it in place, so callbacks chained
            // onto the returned task are set before onRequest starts.
            job = MainScope().launch {
                @Suppress("UNCHECKED_CAST")
                val result = delegate.onRequest(request) as Res?
                TaskCallCompletion(result, this@Task, this@NBApiOperations).complete()
            }
        }

        /**
         * 成功した呼び出しを完了させる。完了後は再実行されない
         */
        fun next() {
            synchronized(this) {
                state = State.FINISHED
            }
        }

        fun unregisterCancelable() {
            cancelable?.unregister(this)
        }

        fun onError(error: ResponseError) {
            // The toast is shown even when the heartbeat check below drops the callbacks.
            if (errorDisplayEnabled) AppToast.instance().show(error.message)
            val heartbeatSensible = heartbeatSensible
            // With no HeartbeatSensible set, error and finished are always delivered, in that
            // order.
            if (heartbeatSensible == null || heartbeatSensible.isAlive) {
                errorCallback(error)
                finishedCallback()
            }
        }

        override fun onCancel() {
            synchronized(this) {
                state = State.CANCEL
            }
            job?.cancel()
            // Removes the task from the running list so that allCancel no longer reaches it.
            unregister(this)
        }
    }

    private enum class State { EXECUTING, FINISHED, CANCEL }

    /**
     * Running tasks; every read and write is done while holding a lock on this list.
     */
    private val tasks = mutableListOf<Task<*, *>>()

    fun <Req : Requestable, Res : Any> register(request: Req, api: NBApi<Req, Res>, errorDisplayEnabled: Boolean, cancelable: RequestCancelable?): TaskCallback<Res> {
        val delegate = RegisteredApiDelegate(api)
        val task = Task<Req, Res>(request, delegate, errorDisplayEnabled, cancelable)
        // A retry re-runs this same task with the same request object.
        delegate.retry = { task.execute() }
        delegate.error = { task.onError(it) }
        task.execute()
        return task
    }

    private fun register(task: Task<*, *>) {
        synchronized(tasks) {
            if (!tasks.contains(task)) tasks += task
        }
    }

    fun unregister(task: Task<*, *>) {
        synchronized(tasks) {
            tasks.remove(task)
        }
    }

    /**
     * 実行中のAPI呼び出しをすべて中止する
     */
    fun allCancel() {
        // The list is copied under the lock because onCancel calls unregister, and removing
        // entries while iterating the live list would throw ConcurrentModificationException.
        val running = synchronized(tasks) { tasks.toList() }
        running.forEach {
            it.onCancel()
            // After the job is cancelled, the task is also dropped from the RequestCancelable it
            // was registered with.
            it.unregisterCancelable()
        }
    }
}
