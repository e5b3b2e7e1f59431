/*
 * Declares a chainable task: each call registers a success, error or finished callback, or a
 * heartbeat holder, and returns the task.
 */
package jp.pelvofen.app.api.common

import jp.pelvofen.app.util.HeartbeatSensible

interface ApiTask<Res> {
    fun success(callback: (Res) -> Unit): ApiTask<Res>
    fun error(callback: (ResponseError) -> Unit): ApiTask<Res>
    fun finished(callback: () -> Unit): ApiTask<Res>
    fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible?): ApiTask<Res>
}
