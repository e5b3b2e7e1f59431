/*
 * Extracts the error for one field, named by target, from an API ResponseError and hands it to the
 * verification model behind ThrowVerificationResult. By default the field is looked up in the
 * error's nested field map, and a custom Receivable can replace that lookup.
 */
package jp.pelvofen.app.model.verification

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.common.ResponseErrorData
import jp.pelvofen.app.api.common.ResponseErrorField

/**
 * APIレスポンスエラーから[target]で指定した特定のエラーを受け取ります。
 */
class ReceiveSpecifiedError<T>(
    val target: String,
    val model: ThrowVerificationResult<T>,
    private val delegate: Receivable = object : Receivable {
        override fun receive(target: String, error: ResponseError): ResponseErrorField? =
            error.data.field.nested[target]
    },
) {
    /**
     * エラーを受け取って処理します。
     * @return エラー処理をしたかどうかを返します。
     */
    fun receive(error: ResponseError): Boolean {
        val filtered = delegate.receive(target, error) ?: return false
        // Rebuilds the error with the original category and status code but only the filtered
        // field.
        model.verifier.receive(ResponseError(ResponseErrorData(error.data.category, filtered), error.statusCode))
        return true
    }

    fun interface Receivable {
        fun receive(target: String, error: ResponseError): ResponseErrorField?
    }
}
