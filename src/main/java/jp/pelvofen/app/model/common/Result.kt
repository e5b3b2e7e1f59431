/*
 * Holds either a value or a ResponseError; the public constructors set exactly one of the two.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.api.common.ResponseError

class Result<out T> private constructor(val value: T?, val error: ResponseError?) {
    constructor(value: T) : this(value, null)
    constructor(error: ResponseError) : this(null, error)
}
