/*
 * Adapts an NBApi to an ApiDelegate: each request copies the delegate's retry setting and error
 * handler onto the api, then forwards the request.
 */
package jp.pelvofen.app.api.common

import jp.pelvofen.app.api.generated.NBApi
import jp.pelvofen.app.api.generated.Requestable

class RegisteredApiDelegate<Req: Requestable>(val api: NBApi<Req, *>) : NBApiOperations.ApiDelegate<Req>() {

    override suspend fun onRequest(request: Req): Any? {
        api.retry = retry
        api.error(error)

        return api.onRequest(request)
    }
}
