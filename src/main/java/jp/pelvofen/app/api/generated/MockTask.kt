/*
 * Test ApiTask whose success and error handlers live in public fields that mock call helpers
 * invoke directly; every setter returns the same instance for chaining.
 */
package jp.pelvofen.app.api.generated

import jp.pelvofen.app.api.common.ApiTask
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.util.HeartbeatSensible

/**
 * success・errorのコールバックを保持するだけのMock。
 * finishedとheartbeatSensibleは無視する。
 */
class MockTask<Res> : ApiTask<Res> {
    /**
     * Starts as a no-op, so firing it before success() is registered does nothing.
     */
    var successCallback: (Res) -> Unit = { }
    var errorCallback: (ResponseError) -> Unit = { }

    override fun success(callback: (Res) -> Unit): MockTask<Res> {
        this.successCallback = callback
        return this
    }

    override fun error(callback: (ResponseError) -> Unit): MockTask<Res> {
        this.errorCallback = callback
        return this
    }

    override fun finished(callback: () -> Unit): MockTask<Res> {
        return this
    }

    override fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible?): MockTask<Res> {
        return this
    }
}
