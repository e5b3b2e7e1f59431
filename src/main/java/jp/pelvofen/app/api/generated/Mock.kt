/*
 * Mock call helpers: one routes a MockApi's results and errors into a new MockTask, and the other
 * resumes the continuation with success at once.
 */
package jp.pelvofen.app.api.generated

import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.verification.Verification
import jp.pelvofen.app.util.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// onRequestの結果をMockTaskのsuccessコールバックへ渡す。
fun <Req : Requestable, Res> MockApi<Req, Res>.call(request: Req, errorDisplayEnabled: Boolean = true, cancelable: RequestCancelable? = null): MockTask<Res> {
    val task = MockTask<Res>()
    // This reads task.errorCallback at call time, so a handler registered later through error()
    // still receives the error.
    this.errorCallback = { task.errorCallback(it) }
    // A null result reaches no callback.
    launch({ onRequest(request) }) { if (it != null) task.successCallback(it) }
    return task
}

// 検証は行わず、常に成功を返す。
fun <Req : Requestable> Req.call(api: MockValidationApi<Req>, continuation: Continuation<Verification.Result>, errorDisplayEnabled: Boolean = true, cancelable: RequestCancelable? = null) {
    continuation.resume(Verification.Result.success())
}
