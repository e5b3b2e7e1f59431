/*
 * Holds a replaceable response generator, which returns null by default.
 */
package jp.pelvofen.app.api.generated

import jp.pelvofen.app.api.common.ResponseError

object MockApiDelegate {
    var responseGenerator = { _: String, _: MockApi<*, *>, _: ResponseError? -> null as Any? }
}
