/*
 * Throwable carrying a ResponseError; it sets no message or cause.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.api.ResponseError

open class SingleRequestError(val response: ResponseError): Throwable()
