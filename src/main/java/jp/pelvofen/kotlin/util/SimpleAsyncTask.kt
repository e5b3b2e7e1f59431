/*
 * Runs one lambda on AsyncTask's thread pool and passes its result to a second lambda on the main
 * thread, with a flag that drops the work or its result.
 */
package jp.pelvofen.kotlin.util

import android.os.AsyncTask

class SimpleAsyncTask<Params, Result> : AsyncTask<Params, Void, Result>() {
    /**
     * Throws unless setBackground is called before execute.
     */
    private var background: (Params) -> Result = { throw AssertionError("illegal operation.") }
    private var result: (Result) -> Unit = {}
    private var cancel: Boolean = false

    fun setBackground(backgroundCallback: (Params) -> Result): SimpleAsyncTask<Params, Result> {
        background = backgroundCallback
        return this
    }

    fun setResult(resultCallback: (Result) -> Unit): SimpleAsyncTask<Params, Result> {
        result = resultCallback
        return this
    }

    fun execute(): SimpleAsyncTask<Params, Result> {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        return this
    }

    fun cancel() {
        synchronized(this) {
            cancel = true
        }
    }

    override fun doInBackground(vararg params: Params): Result? {
        synchronized(this) {
            if (cancel) {
                return null
            }
        }
        // execute passes no params, so the callback receives null cast to Params.
        return background(params.firstOrNull() as Params)
    }

    override fun onPostExecute(result: Result) {
        // Cancelling after the background work finished still suppresses the result callback.
        synchronized(this) {
            if (cancel) {
                return
            }
        }

        this.result(result)
    }
}
