/*
 * Forwards the no-argument success and failure hooks to owner's notifications, sharing owner's
 * heartbeat.
 */
package jp.pelvofen.app.model.common

/**
 * このコールバックの成功・失敗を [owner] に通知する
 */
class ResultCallbackPretend<Response>(private val owner: AbstractCallback) : ResultCallback<Response>(owner.heartbeatSensible, false) {
    override fun success() = owner.notifySuccess()
    override fun failure() = owner.notifyFailure()
}
