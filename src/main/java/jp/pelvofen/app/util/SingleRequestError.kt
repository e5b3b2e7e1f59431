/*
 * Carries the reload's ResponseError to failure handlers, or null if there is none.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.api.common.ResponseError

open class SingleRequestError(val response: ResponseError?) : Throwable()
