/*
 * Holds replaceable success and failure lambdas and routes each result to one of them, but only
 * while called is false and the heartbeat, if any, is alive.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.util.HeartbeatSensible

open class ResultCallback<Response>(
    heartbeatSensible: HeartbeatSensible? = null,
    onlyGetCalledInOnce: Boolean = false
) : AbstractCallback(heartbeatSensible, onlyGetCalledInOnce) {

    var successCallbackWithResponse: (Response) -> Unit = { }
    var failureCallbackWithResponseResponseError: (ResponseError) -> Unit = { }

    protected open fun success(response: Response) = successCallbackWithResponse(response)

    protected open fun failure(error: ResponseError) = failureCallbackWithResponseResponseError(error)

    /**
     * The overridable hook runs before the base notifySuccess, so a subclass sees the response
     * first; with a dead heartbeat the result is dropped without any callback.
     */
    open fun notifySuccess(response: Response) {
        if (called) {
            return
        }
        val sensible = heartbeatSensible
        if (sensible == null || sensible.isAlive) {
            success(response)
            notifySuccess()
        }
    }

    open fun notifyFailure(error: ResponseError) {
        if (called) {
            return
        }
        val sensible = heartbeatSensible
        if (sensible == null || sensible.isAlive) {
            failure(error)
            notifyFailure()
        }
    }
}
