/*
 * Base class for the app's JSON POST requests to the configured API server. It builds each
 * connection with format and session headers, serialises the collected params (gzipping bodies
 * over 1024 bytes) and checks a recommended-version header on each response. It also turns error
 * bodies into keyed errors. onError then routes failures: a session error starts a session request
 * that retries this one on success, and maintenance shows a limitation and can retry once it ends.
 * Version or login errors restrict access or log out. Subclasses supply createJsonResponse and
 * onResponse, which createResponse chains after JSON parsing.
 */
package jp.pelvofen.kotlin.api

import android.os.Build
import android.os.Handler
import android.os.Looper

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.api.account.NBSessionRequest
import jp.pelvofen.kotlin.api.account.NBSessionRequestManager
import jp.pelvofen.kotlin.api.account.NBSessionResultCallback
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.MaintenanceFinishEvent
import jp.pelvofen.kotlin.util.MaintenanceFinishNotifier
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.NBPrefsDelegate
import jp.pelvofen.kotlin.util.NBPrefsEntity
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.string

import org.json.JSONArray
import org.json.JSONObject

abstract class PelvofenRequest<Response, ResponseJsonFormat>(private val path: String):
        AbstractRequest<Response>(NBPrefs.instance().apiServer + path),
        NBPrefsDelegate by NBPrefsEntity() {

    enum class DateFormat(val value: String) {
        SecondsSince1970("timestamp"),
        Iso8601("iso")
    }

    /**
     * Sent as X-API-DATETIME-FORMAT; subclasses override it to ask for ISO 8601 dates instead of
     * the default "timestamp".
     */
    protected open val dateFormat = DateFormat.SecondsSince1970
    /**
     * When false, a 503 takes the normal error path instead of waiting for maintenance to end and
     * retrying.
     */
    protected open val restartEnabled = true

    /**
     * Bound to the main looper, so the retry after maintenance ends runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Called from createResponse when the installed version is below the recommended one; it does
     * nothing by default.
     */
    var notifyUpgradeCallback: () -> Unit = {}

    /**
     * Maps each element through putCallback into one JSONArray stored under key, and returns this
     * for chaining; an empty collection still stores an empty array.
     */
    fun <T> putArrayParams(collections: Collection<T>,
                           key: String,
                           putCallback: (T) -> Any): PelvofenRequest<Response, ResponseJsonFormat> {
        val array = JSONArray()
        collections.forEach {
            array.put(putCallback(it))
        }
        putParam(key, array)
        return this
    }

    fun <T> putOpt(collections: Collection<T>,
                   key: String,
                   putCallback: (T) -> Any): PelvofenRequest<Response, ResponseJsonFormat> {
        // Unlike putArrayParams, an empty collection leaves the key out entirely.
        if(collections.isEmpty()) return this
        putArrayParams(collections, key, putCallback)
        return this
    }

    override fun createConnection(url: String): HttpURLConnection = (URL(url).openConnection() as HttpURLConnection)
            .apply {
                requestMethod = "POST"
                doInput = true
                useCaches = false
                // Both timeouts are in milliseconds, so 300 * 1000 is five minutes.
                connectTimeout = 300 * 1000
                readTimeout = 300 * 1000
                setRequestProperty("Content-Type", "application/json; charset=UTF-8")

                setRequestProperty("X-API-DATETIME-FORMAT", dateFormat.value)

                // Gives a value of the form "<package>/5.1.22-1386/<SDK level> <http.agent>".
                val userAgent = with(ctx) {
                    packageName +
                            "/5.1.22-1386/" +
                            Build.VERSION.SDK_INT + " " + System.getProperty("http.agent")
                }
                setRequestProperty("User-Agent", userAgent)

                // With no stored session the key header is simply omitted.
                prefs.nbSession?.let {
                    setRequestProperty("X-Api-App-Session-Key", it.key)
                }
                // The subclass hook runs before the body is written, because HttpURLConnection
                // rejects new request properties once it has connected.
                expandedConnection(this)
                JSONObject()
                        .apply {
                            // JSONObject.putOpt skips null values, so params holding null are not
                            // sent.
                            params.forEach { putOpt(it.key, it.value) }
                        }
                        .toString()
                        .toByteArray()
                        .let { output(this, it) }
            }

    protected open fun expandedConnection(connection: HttpURLConnection) {}


    /**
     * Expects {"data":{"items":{key:[{code,message},...]}}} and records one error per key, taken
     * from the first array element only. A missing level makes optJSONObject return null, and the
     * next call then throws into the catch.
     */
    override fun parseError(result: String, statusCode: Int) {
        try {
            JSONObject(result)
                    .optJSONObject("data")
                    .optJSONObject("items")
                    .let {
                        it.keys().forEach { key ->
                            it.optJSONArray(key)
                                    .optJSONObject(0)
                                    .let { item ->
                                        val code = item.string("code", "")
                                        val message = item.optString("message", "")
                                        putError(statusCode, key, code, message)
                                    }
                        }
                    }
        } catch (e: Exception) {
            // Any parse failure is logged and replaced by one generic not-responding error with
            // the same status code.
            CrashlyticsLogger.exception(e)
            putError(statusCode, message = string(R.string.err_api_not_response))
        }
    }

    override fun createResponse(result: String): Response {
        // Only the first value of the header is compared. For example, with 5.1.22 installed and
        // 5.2.0 recommended, the first parts match, then 1 vs 2 fires the callback and ends the
        // loop. Missing components of the installed version count as 0.
        responseHeaders["X_NB_RECOMMENDED_APP_VERSION"]
                .takeIf { !it.isNullOrEmpty() }
                ?.let {
                    // Only the first header value is used, and toInt throws if any component is
                    // not a plain integer.
                    val targetVersion = it
                            .first().split(".")
                            .map(String::toInt)
                    val currentVersion = AppUtils.versionName
                            .split(".")
                            .map(String::toInt)

                    // compare the installed version with the recommended one, component by component
                    for (i in targetVersion.indices) {
                        val current = currentVersion.getOrElse(i) { 0 }
                        when {
                            (current > targetVersion[i]) -> break
                            (current != targetVersion[i]) -> {
                                notifyUpgradeCallback()
                                break
                            }
                        }
                    }
                }
        // Runs whether or not the version check fired.
        return onResponse(createJsonResponse(JSONObject(result)))
    }

    abstract fun createJsonResponse(ob: JSONObject): ResponseJsonFormat

    /**
     * Final, so every subclass gets the same routing; each branch returns before the generic
     * super.onError, so the order of checks decides the outcome.
     */
    protected final override fun onError(error: ResponseError) {
        // A Refresh session request that fails on hash_key is restarted as a full Initiate, and
        // the status checks below are skipped.
        if (this is NBSessionRequest
                && config == NBSessionRequest.Config.Refresh
                && error.errors.containsKey("hash_key")) {
            requestSessionApi(NBSessionRequest.Config.Initiate.code)
            return
        }

        when (error.statusCode) {
            SESSION_ERROR -> {
                // Only the first error's code decides the session action.
                val key = error.errors.values.firstOrNull()?.code?.takeIf { it.isNotEmpty() } ?: ""
                // For example, a 401 whose first code is "nb.session.stale" becomes a Refresh
                // session request, while a code that names no Config falls through to
                // super.onError.
                val code = if (key == "nb.session.stale") NBSessionRequest.Config.Refresh.code else key
                NBSessionRequest.Config.values().firstOrNull { it.code == code }
                        ?.let { requestSessionApi(code) }
                        ?: super.onError(error)
                return
            }
            MAINTENANCE_MODE -> {
                if (restartEnabled) {
                    val callback = EventCallback<MaintenanceFinishEvent>(callback = { ob: EventObserver, _: MaintenanceFinishEvent ->
                        handler.post {
                            // The observer removes itself before retrying, so a later finish event
                            // does not retry again.
                            MaintenanceFinishNotifier.instance().unregisterObserver(ob)
                            retry()
                        }
                    })
                    val observer = EventObserver()
                    observer.eventClass = MaintenanceFinishEvent::class.java
                    observer._callback = callback
                    MaintenanceFinishNotifier.instance().registerObserver(observer)
                } else {
                    super.onError(error)
                }
                // The maintenance limitation is shown in both branches, with the page URL header's
                // first value or an empty string.
                val res = PelvofenScheme.Limitation.Maintenance
                val message = responseHeaders["X-NB-MAINTENANCE-PAGE-URL"]?.firstOrNull() ?: ""
                PelvofenScheme.limitAccessToPelvofen(ctx, res, message)
                return
            }
            else -> {

                // Checked before login_required, so a response that carries both forces the
                // upgrade.
                var err = error.errors.values.firstOrNull { it.code == "nb.min_app_version" }
                err?.let {
                    val limitation = PelvofenScheme.Limitation.ForceUpgrade
                    PelvofenScheme.limitAccessToPelvofen(ctx, limitation, it.message)
                    return
                }

                err = error.errors.values.firstOrNull { it.code == "nb.login_required" }
                err?.let {
                    // For a non-member the error is dropped without reaching super.onError.
                    if (!prefs.userIsMember) {
                        return
                    }
                    // Clears stored login data, then logs out through HomeActivity; neither step
                    // reaches super.onError.
                    prefs.clearLoginUserData()
                    HomeActivity.logout(ctx)
                    return
                }
                super.onError(error)
            }
        }
    }

    abstract fun onResponse(ob: ResponseJsonFormat): Response

    private fun output(connection: HttpURLConnection, body: ByteArray) {
        var result = body
        // For example, a 5000-byte body is gzipped, flagged with Content-Encoding and sent at its
        // compressed length, while a body of exactly 1024 bytes goes out uncompressed.
        if (body.count() > 1024) {
            val gzbos = ByteArrayOutputStream()
            // Closing the GZIP stream writes its trailer, so the bytes are read only after close.
            val gos = GZIPOutputStream(gzbos)
            gos.write(body)
            gos.flush()
            gos.close()
            connection.setRequestProperty("Content-Encoding", "gzip")
            // Fixed-length mode must be set before outputStream is opened, and the length must
            // match the bytes written.
            connection.setFixedLengthStreamingMode(gzbos.toByteArray().count())
            result = gzbos.toByteArray()
        } else {
            connection.setFixedLengthStreamingMode(body.count())
        }

        DataOutputStream(connection.outputStream).run {
            write(result)
            flush()
            close()
        }
    }

    /**
     * Starts the session request named by code; an unknown code throws AssertionError rather than
     * producing an error response.
     */
    protected fun requestSessionApi(code: String, requestCallback: NBSessionResultCallback? = null) {
        val config = NBSessionRequest.Config.lookup(code) ?:
                throw AssertionError("undefined code.($code)")

        if (config == NBSessionRequest.Config.Initiate) {
            // 初回アクセス時
            prefs.removeV6Session()
        }

        // A caller-supplied callback replaces all of this. The default retries this request on
        // success, restarts with Initiate on retryRequest, and sends failures back through
        // onError, which may start yet another session request.
        var callback = requestCallback ?: object : NBSessionResultCallback(config) {

            override fun success(response: NBSessionRequestManager) {
                retry()
            }

            override fun retryRequest() {
                this@PelvofenRequest.repeatHandler.post {
                    requestSessionApi(NBSessionRequest.Config.Initiate.code)
                }
            }

            override fun failure(error: ResponseError) {
                onError(error)
            }
        }
        NBSessionRequestManager.instance().request(config, callback)
    }

    companion object {
        /**
         * HTTP status codes compared with error.statusCode in onError.
         */
        const val MAINTENANCE_MODE = 503
        const val SESSION_ERROR = 401
    }
}
