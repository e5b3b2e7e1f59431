/*
 * Wraps a ResponseError as a throwable that carries the error's message.
 */
package jp.pelvofen.app.api.generated

import jp.pelvofen.app.api.common.ResponseError

class BasicClientError(val error: ResponseError): AssertionError(error.message)
