/*
 * Holds the latest input and, after an optional delay, runs it through a VerificationModel on the
 * main thread. It registers itself as an observer of the model. Each call to enter cancels the
 * pending job, so only the last input within the delay window is verified.
 */
package jp.pelvofen.app.model.verification

import jp.pelvofen.app.model.common.Observable

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * 入力を用意してくれる検証付きビューモデル。
 */
class InputVerification<T>(val model: VerificationModel<T>) : Observable() {
    /** 検証対象データ */
    private var _input: T? = null
    val input get() = _input

    /** 入力変更から結果取得（検証実行）までの監視タイマー */
    private var job: Job? = null

    /**
     * APIエラーを投げるexeption変換機
     */
    val throwVerificationResult = ThrowVerificationResult(model)

    init {
        model.registerObserver(this)
    }

    constructor(block: suspend (T) -> Verification.Result) : this(
        VerificationModel<T>(
            block
        )
    )

    fun enter(input: T, delay: Long = 0) {
        this._input = input
        if (job != null) job!!.cancel()
        // MainScope runs on the main dispatcher, and a new scope is created for each call.
        job = MainScope().launch {
            if (delay > 0) delay(delay)
            // このコルーチンのディスパッチャはメインスレッドで動作している。
            // なので長い時間占領しないようにし、他のコルーチンが動作する隙間を作る。
            yield()
            if (!isActive) return@launch // キャンセルされているなら実行しません。

            // Cancels any model request still running before starting the one for this input.
            model.cancel()
            val response = model.run(input)
            response.await()
        }
    }
}
