package jp.pelvofen.app.api.generated

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.util.HeartbeatSensible

interface Api<Req, Res, Client>{
    val client: Client

    fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible)

    /**
     * These registrars return the Api, so finished, success and error calls can be chained.
     */
    fun finished(callback: () -> Unit): Api<Req, Res, Client>

    fun success(callback: (Res?) -> Unit): Api<Req, Res, Client>

    fun error(callback: (ResponseError) -> Unit): Api<Req, Res, Client>

    var retry: () -> Unit

    suspend fun onRequest(request: Req): Res?
}
