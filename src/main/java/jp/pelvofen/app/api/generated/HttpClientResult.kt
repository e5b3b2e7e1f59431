/*
 * Carries either response text or a ResponseError. The private constructor forces use of the two
 * factories, each of which sets one field.
 */
package jp.pelvofen.app.api.generated

import jp.pelvofen.app.api.common.ResponseError

class HttpClientResult private constructor(
    val data: String?,
    val error: ResponseError?,
) {
    companion object {
        fun error(error: ResponseError): HttpClientResult = HttpClientResult(null, error)
        fun success(data: String): HttpClientResult = HttpClientResult(data, null)
    }
}
