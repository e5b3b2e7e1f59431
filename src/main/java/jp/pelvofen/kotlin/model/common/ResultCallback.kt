/*
 * Adds a typed result to AbstractCallback. notifySuccess and notifyFailure run the typed success
 * or failure hook and then the base untyped notification, but only when there is no heartbeat
 * sensor or it reports alive; otherwise the call does nothing.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.util.HeartbeatSensible

open class ResultCallback<in Response>(heartbeatSensible: HeartbeatSensible? = null) :
    AbstractCallback(heartbeatSensible) {

    open fun notifySuccess(response: Response) {
        if (heartbeatSensible == null || heartbeatSensible.isAlive()) {
            success(response)
            notifySuccess()
        }
    }

    open fun notifyFailure(error: ResponseError) {
        if (heartbeatSensible == null || heartbeatSensible.isAlive()) {
            failure(error)
            notifyFailure()
        }
    }

    protected open fun success(response: Response) {

    }

    protected open fun failure(error: ResponseError) {

    }
}
