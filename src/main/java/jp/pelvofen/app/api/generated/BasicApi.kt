/*
 * Executes one HTTP request, decodes the JSON body into the response type and reports the outcome
 * through replaceable handlers. Callers chain the success, error and finished setters before
 * onRequest. onRequest calls either the success or the error handler, then the finished handler,
 * and skips all of them once the heartbeat owner is no longer alive.
 */
package jp.pelvofen.app.api.generated

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.util.HeartbeatSensible
import kotlinx.coroutines.yield
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

abstract class BasicApi<Req: Requestable, Res: Any>(
    val url: String,
    val resSerializer: KSerializer<Res>
): Api<Req, Res, BasicHttpClient> {
    private var heartbeatSensible: HeartbeatSensible? = null

    private var errorCallback: (ResponseError) -> Unit = {}

    private var successCallback: (Res) -> Unit = {}

    private var finishedCallback: () -> Unit = {}

    override var retry: () -> Unit = {}

    // Callbacks are delivered only while the heartbeat owner is alive (or when none is set).
    private val callbackEnabled get() = heartbeatSensible?.isAlive() ?: true

    protected open fun onError(error: ResponseError) = errorCallback(error)

    protected open fun onSuccess(response: Res) = successCallback(response)

    protected open fun onFinished() = finishedCallback()

    /**
     * Returns the decoded response on success and null for a client or parsing error, and the
     * yield() calls between steps let a cancelled coroutine stop before the next handler runs.
     */
    override suspend fun onRequest(request: Req): Res? = try {
        yield()

        val bodyString = client.execute(url, request)

        yield()

        // isLenient accepts relaxed JSON syntax, and ignoreUnknownKeys lets extra fields from the
        // server pass without failing the decode.
        val res = Json {
            this.isLenient = true
            this.ignoreUnknownKeys = true
        }.decodeFromString(resSerializer, bodyString)

        yield()
        if (callbackEnabled) onSuccess(res)

        yield()

        res
    } catch (e: BasicClientError) {
        yield()
        if (callbackEnabled) onError(e.error)

        null
    } catch (e: MissingFieldException) {
        yield()
        if (callbackEnabled) onError(ResponseError.unknownValueError(e))

        null
    } catch (e: SerializationException) {
        yield()
        if (callbackEnabled) onError(ResponseError.jsonExceptionError(e))

        null
    } finally {
        yield()
        if (callbackEnabled) onFinished()
    }

    /**
     * Each setter replaces the previous handler and returns this, so the setters can be chained.
     */
    override fun success(callback: (Res) -> Unit): BasicApi<Req, Res> {
        successCallback = callback
        return this
    }

    override fun error(callback: (ResponseError) -> Unit): BasicApi<Req, Res> {
        errorCallback = callback
        return this
    }

    override fun finished(callback: () -> Unit): BasicApi<Req, Res> {
        finishedCallback = callback
        return this
    }

    override fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible) {
        this.heartbeatSensible = heartbeatSensible
    }
}
