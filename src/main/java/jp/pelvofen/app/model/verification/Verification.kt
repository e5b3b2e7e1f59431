/*
 * Defines a suspending check for a single form field. Its Result is either a success with no error
 * or a failure that carries a ResponseError.
 */
package jp.pelvofen.app.model.verification

import jp.pelvofen.app.api.common.ResponseError

/**
 * フォーム項目単体の個別サーバーバリデーション検証を行う処理インターフェース。
 */
fun interface Verification<T> {
    suspend fun verify(data: T): Result

    class Result private constructor(
        value: Boolean,
        val error: ResponseError?,
    ) {
        val isSuccess: Boolean = value
        val isFailure: Boolean = !value

        init {
            // Rejects a failure without an error or a success with one; the two factories never
            // produce either case.
            if ((!value && error == null) || (value && error != null)) throw AssertionError("illegal operation.")
        }

        companion object {
            fun success() = Result(true, null)
            fun error(e: ResponseError) = Result(false, e)
        }
    }
}
