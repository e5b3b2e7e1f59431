/*
 * Serves results for one endpoint without a network call. onRequest asks
 * MockApiDelegate.responseGenerator for a response, and a failure set through setFailure makes the
 * next request to that endpoint call errorCallback instead. The pending failure lives in the
 * companion, so all MockApi instances share it until it is consumed or reset.
 */
package jp.pelvofen.app.api.generated

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.util.HeartbeatSensible

open class MockApi<Req : Requestable, Res>(private val endpoint: String) : Api<Req, Res, AbstractClient> {

    companion object {
        /**
         * Only one failure can be pending at a time, and a later setFailure from any instance
         * replaces it.
         */
        private var letFailure: MockApiFailure? = null

        fun reset() {
            letFailure = null
        }
    }

    override val client = object : AbstractClient {
        override val responseHeaders: MutableMap<String, List<String>> = mutableMapOf()
    }

    var successCallback: (Res) -> Unit = {}
    var errorCallback: (ResponseError) -> Unit = {}

    override var retry: () -> Unit = {}

    override suspend fun onRequest(request: Req): Res {
        // The pending error is passed to the generator even when it was registered for a different
        // endpoint.
        val res =
            MockApiDelegate.responseGenerator(
                    endpoint, this, letFailure?.let { it.responseError })
                    as? Res
        // A failure registered for this endpoint is reported once, then cleared
        letFailure?.let {
            if (it.endpoint == endpoint) {
                errorCallback(it.responseError)
                letFailure = null
                return null as Res
            }
        }
        return res as Res
    }

    fun setFailure(error: ResponseError) {
        letFailure = MockApiFailure(error, endpoint)
    }

    override fun success(callback: (Res) -> Unit): MockApi<Req, Res> {
        successCallback = callback
        return this
    }

    override fun error(callback: (ResponseError) -> Unit): MockApi<Req, Res> {
        errorCallback = callback
        return this
    }

    /**
     * The callback is neither stored nor run.
     */
    override fun finished(callback: () -> Unit): MockApi<Req, Res> {
        return this
    }

    override fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible) {}

    private class MockApiFailure(val responseError: ResponseError, val endpoint: String)
}
