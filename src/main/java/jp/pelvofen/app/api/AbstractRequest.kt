/*
 * Runs one HTTP request per instance on AsyncTask's thread pool and sends the outcome to subclass
 * hooks and caller callbacks. Callers chain setters for params and callbacks, then call execute.
 * The background step checks the network, gets a connection from the subclass, reads the body or
 * error stream, keeps the response headers, and passes the text to createResponse or parseError.
 * Problems collect in the shared error field through putError, and onPostExecute takes the error
 * path whenever that field is set. callState, guarded by synchronized(this), lets execute start
 * only from STILL and lets success, error and cancel act only while EXECUTING.
 */
package jp.pelvofen.app.api

import android.os.AsyncTask
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.Logger
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.RepeatHandler
import jp.pelvofen.app.util.HeartbeatSensible
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply createConnection, createResponse and parseError; if parseError leaves error
 * null, the null result reaches onSuccess and throws AssertionError there.
 */
abstract class AbstractRequest<Response>(private val url: String) {

    /**
     * Moves from STILL to EXECUTING through execute, then to FINISHED, ERROR or CANCEL; only ERROR
     * goes back to STILL, through retry.
     */
    enum class CallState {
        STILL,
        EXECUTING,
        FINISHED,
        ERROR,
        CANCEL
    }

    interface SuccessReceiver<Response> {
        fun receive(response: Response)
    }

    interface FailureReceiver {
        fun receive(error: ResponseError)
    }

    interface FinishReceiver {
        fun receive()
    }

    private var task: AsyncTask<Void, Void, Response?>? = null
    private var callState = CallState.STILL
    /**
     * Filled on the background thread by putError and read in onPostExecute; cancel and retry
     * clear it.
     */
    protected var error: ResponseError? = null
    private var resultCallback: ResultCallback<Response>? = null
    /**
     * Default no-op lambdas let the callbacks run without null checks; cancel resets them to
     * no-ops.
     */
    private var successCallback: (Response) -> Unit = {}
    private var failureCallback: (ResponseError) -> Unit = {}
    private var finishCallback: () -> Unit = {}
    private var observer: Observer? = null
    /**
     * When set, its isAlive result gates the caller callbacks; when unset, callbacks always run.
     */
    private var heartbeatSensible: HeartbeatSensible? = null

    protected val repeatHandler: RepeatHandler = RepeatHandler()
    protected var errorDisplayEnabled: Boolean = true
    protected val ctx get() = Pelvofen.getContext()
    /**
     * When false, the request log line is skipped and JSONException reports carry no param values.
     */
    private var logEnabledForRequestParams = true
    protected fun disableLogForRequestParams() {
        logEnabledForRequestParams = false
    }

    private val _params = mutableMapOf<String, Any>()
    val params: Map<String, Any> get() = _params

    private val _responseHeaders = mutableMapOf<String, List<String>>()
    val responseHeaders: Map<String, List<String>> get() = _responseHeaders

    /**
     * Removes every occurrence of the configured server prefix so logs show only the path, e.g.
     * server S and url S/users gives /users.
     */
    private val path get() = url.replace(NBPrefs.instance().apiServer, "")

    /**
     * Joins key=value pairs with the default ", " separator, e.g. params a=1 and b=2 give a=1,
     * b=2.
     */
    private val displayParams get() = params.map {
        "${it.key}=${it.value}"
    }.joinToString { it }

    protected fun log(name: String, message: String) {
        Logger.write(name, message)
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    fun putParam(key: String, param: Any): AbstractRequest<Response> {
        _params[key] = param
        return this
    }

    fun putParams(map: Map<String, Any>): AbstractRequest<Response> {
        _params.putAll(map)
        return this
    }

    fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible): AbstractRequest<Response> {
        this.heartbeatSensible = heartbeatSensible
        return this
    }

    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class, JSONException::class)
    abstract fun createConnection(url: String): HttpURLConnection
    @Throws(JSONException::class)
    abstract fun createResponse(result: String): Response
    abstract fun parseError(result: String, statusCode: Int)
    @Throws(IOException::class)
    open protected fun onRequestStart() {}
    open protected fun onBeforeSuccess(response: Response) {}
    open protected fun onBeforeFailure(error: ResponseError) {}
    open protected fun onBeforeError(error: ResponseError) {}
    open protected fun onBeforeFinish() {}
    open protected fun onAfterSuccess(response: Response) {}
    open protected fun onAfterFailure(error: ResponseError) {}
    open protected fun onAfterFinish() {}

    /**
     * The first call creates the ResponseError with this statusCode; later calls only add messages
     * under their key, so the first status code is kept.
     */
    protected fun putError(statusCode: Int, key: String = "", code: String = "", message: String) {
        if (error == null) {
            error = ResponseError(statusCode).apply {
                put(key, ErrorMessage(code, message))
            }
        } else {
            error!!.put(key, ErrorMessage(code, message))
        }
    }

    protected fun string(stringId: Int): String {
        return ctx.getString(stringId)
    }

    /**
     * Runs with callState already set to ERROR, the only state in which retry is allowed.
     */
    open protected fun onError(error: ResponseError) {
        onFailure(error)
    }

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    fun register(callback: ResultCallback<Response>): AbstractRequest<Response> {
        resultCallback = callback
        return this
    }

    /**
     * cancelable がキャンセルされたらこのリクエストも中止する
     */
    fun setCancelable(cancelable: RequestCancelable): AbstractRequest<Response> {
        // cancel acts only while EXECUTING, so a cancel signal before execute or after completion
        // has no effect.
        cancelable.register(object : CancelDelegate {
            override fun onCancel() = cancel()
        })
        return this
    }

    fun registerNotifyHandler(observer: Observer): AbstractRequest<Response> {
        this.observer = observer
        return this
    }

    /**
     * Wraps a receiver in a lambda, so it replaces any success callback set earlier, just as the
     * lambda overload does.
     */
    fun success(receiver: SuccessReceiver<Response>): AbstractRequest<Response> {
        return success { response: Response -> receiver.receive(response) }
    }

    fun success(callback: (Response) -> Unit): AbstractRequest<Response> {
        successCallback = callback
        return this
    }

    fun failure(receiver: FailureReceiver): AbstractRequest<Response> {
        return failure { error: ResponseError -> receiver.receive(error) }
    }

    fun failure(callback: (ResponseError) -> Unit): AbstractRequest<Response> {
        failureCallback = callback
        return this
    }

    fun finish(receiver: FinishReceiver): AbstractRequest<Response> {
        return finish { receiver.receive() }
    }

    fun finish(callback: () -> Unit): AbstractRequest<Response> {
        finishCallback = callback
        return this
    }

    /**
     * With no HeartbeatSensible set, the elvis default makes callbacks enabled.
     */
    private fun callbackEnabled(): Boolean = heartbeatSensible?.isAlive() ?: true

    /**
     * The lock plus the EXECUTING check make a cancelled or already-finished request ignore a late
     * success. The before and after hooks and onFinish run even when the callbacks are suppressed.
     */
    private fun onSuccess(response: Response) {
        synchronized(this) {
            if (callState == CallState.EXECUTING) {
                callState = CallState.FINISHED
                CrashlyticsLogger.log("@api: result($path) success")
                onBeforeSuccess(response)
                if (callbackEnabled()) {
                    observer?.notifyUpdate()
                    successCallback(response)
                    resultCallback?.notifySuccess(response)
                }
                onAfterSuccess(response)
                onFinish()
            }
        }
    }

    /**
     * The toast depends only on errorDisplayEnabled, so it still shows when the heartbeat check
     * suppresses the callbacks.
     */
    private fun onFailure(error: ResponseError) {
        onBeforeFailure(error)
        if (errorDisplayEnabled) AppToast.instance().show(error.message)
        if (callbackEnabled()) {
            failureCallback(error)
            resultCallback?.notifyFailure()
        }
        onAfterFailure(error)
        onFinish()
    }

    private fun onFinish() {
        onBeforeFinish()
        if (callbackEnabled()) {
            finishCallback()
        }
        onAfterFinish()
    }

    /**
     * State moves to ERROR before onError, so an override of onError can call retry, which demands
     * ERROR.
     */
    private fun error(error: ResponseError) {
        synchronized(this) {
            if (callState == CallState.EXECUTING) {
                callState = CallState.ERROR
                onBeforeError(error)
                onError(error)
            }
        }
    }

    fun executeWith(callback: ResultCallback<Response>) {
        register(callback).execute()
    }

    /**
     * A second call throws; running again needs retry after an error. AsyncTask requires
     * executeOnExecutor to be called on the main thread.
     */
    fun execute() {
        synchronized(this) {
            if (callState != CallState.STILL) throw AssertionError("illegal operation")
            callState = CallState.EXECUTING
        }
        task = object: AsyncTask<Void, Void, Response?>() {
            override fun doInBackground(vararg params1: Void?): Response? {
                try {
                    // Without a network, the request records an error and returns null without
                    // connecting, so onPostExecute takes the error path.
                    if (!NetworkUtils.isNetworkAvailable(ctx)) {
                        putError(NetworkUtils.State.NETWORK_NOT_FOUND.value, message = string(R.string.err_api_network))
                        return null
                    } else {
                        onRequestStart()
                        val conn = createConnection(url)
                        if (logEnabledForRequestParams) {
                            CrashlyticsLogger.log("@api: request($path?=$displayParams")
                        }
                        // 読み込みに失敗したらエラーストリームを読み、最後にレスポンスヘッダーを保存して切断する
                        val result = try {
                            try {
                                // HttpURLConnection throws IOException from inputStream on error
                                // statuses, so the body is read from errorStream instead; a null
                                // error stream gives "".
                                BufferedReader(InputStreamReader(conn.inputStream)).use { it.readText() }
                            } catch (e: IOException) {
                                conn.errorStream?.let { stream ->
                                    BufferedReader(InputStreamReader(stream)).use { it.readText() }
                                } ?: ""
                            }
                        } finally {
                            // This runs in finally, so headers are kept even when reading fails;
                            // HttpURLConnection maps the status line to a null key, which the
                            // filter drops along with null values.
                            conn.headerFields?.let { headers ->
                                headers.filter {
                                    it.key != null && it.value != null
                                }.let {
                                    _responseHeaders.putAll(it)
                                }
                            }
                            conn.disconnect()
                        }

                        val statusCode = conn.responseCode
                        // A 200 with an empty body goes to parseError like any other status.
                        if (statusCode == HttpURLConnection.HTTP_OK && result.isNotEmpty()) {
                            return createResponse(result)
                        } else {
                            parseError(result, statusCode)
                            return null
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    // SocketTimeoutException extends IOException, so it is caught first to get the
                    // timeout message and 504; other IO failures map to 404 and JSON failures to
                    // 415.
                    CrashlyticsLogger.exception(e)
                    putError(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, message = string(R.string.err_api_timeout))
                } catch (e: IOException) {
                    CrashlyticsLogger.exception(e)
                    putError(HttpURLConnection.HTTP_NOT_FOUND, message = string(R.string.err_api_not_response))
                } catch (e: JSONException) {
                    // Params are copied only when logging is allowed; otherwise the report shows
                    // params={}.
                    val jsonObject = JSONObject()
                    if (logEnabledForRequestParams) {
                        for ((key, value) in params) {
                            jsonObject.putOpt(key, value)
                        }
                    }
                    CrashlyticsLogger.exception(RuntimeException("path=$url, params=${jsonObject.toString()}"))
                    putError(HttpURLConnection.HTTP_UNSUPPORTED_TYPE, message = "データのパースに失敗しました")
                }
                // Reached only after one of the catch blocks has recorded an error.
                return null
            }

            override fun onPostExecute(result: Response?) {
                // Runs on the main thread; copying error to a local allows the smart cast.
                val e = error
                if (e != null) {
                    CrashlyticsLogger.log("@api: result($path) failure\nstatusCode=${e.statusCode},"
                        + " code=${e.errors.map { "${it.key}=${it.value}" }.joinToString(",")},"
                        + " message=${e.message}")
                    error(e)
                } else {
                    // A null error with a null result means nothing reported a problem, which this
                    // treats as illegal.
                    onSuccess(result ?: throw AssertionError("illegal operation"))
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * State and callbacks change under the lock, while the task is cancelled outside it. AsyncTask
     * skips onPostExecute for a cancelled task, and onSuccess and error also ignore any state
     * other than EXECUTING.
     */
    fun cancel() {
        var t: AsyncTask<Void, Void, Response?>? = null
        synchronized(this) {
            if (callState == CallState.EXECUTING) {
                callState = CallState.CANCEL
                successCallback = {}
                failureCallback = {}
                finishCallback = {}
                error = null
                t = task
                task = null
            }
        }
        t?.cancel(true)
    }

    /**
     * Allowed only from ERROR; it resets to STILL and posts execute through repeatHandler, so the
     * new run starts later rather than inside the current error handling. Params and callbacks
     * stay as registered.
     */
    protected fun retry() {
        synchronized(this) {
            if (callState != CallState.ERROR) throw AssertionError("still in action")
            callState = CallState.STILL
            error = null
            task = null
        }
        repeatHandler.post { execute() }
    }

    companion object {
        val disableSSLCertificate: Boolean get() {
            return false
        }

        @JvmStatic
        /**
         * disableSSLCertificate が true のとき、通信時に証明書とホスト名のチェックを行わない
         */
        @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
        fun disableSSLCertificateChecking(connection: HttpURLConnection) {
            if (AbstractRequest.disableSSLCertificate) {
                val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
                    override fun checkClientTrusted(
                            x509Certificates: Array<X509Certificate>, s: String) {
                        // Not implemented
                    }

                    override fun checkServerTrusted(
                            x509Certificates: Array<X509Certificate>, s: String) {
                        // Not implemented
                    }

                    override fun getAcceptedIssuers(): Array<X509Certificate>? = null
                })

                val sc = SSLContext.getInstance("SSL")
                sc.init(null, trustAllCerts, SecureRandom())

                val allHostsValid = HostnameVerifier { hostname, session -> true }
                val httpsURLConnection = connection as HttpsURLConnection
                httpsURLConnection.hostnameVerifier = allHostsValid
                httpsURLConnection.sslSocketFactory = sc.socketFactory
            }
        }
    }
}
