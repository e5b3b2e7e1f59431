/*
 * Declares the nailnote/fetch endpoint: a Request carrying an id, a Response wrapping one record,
 * and a ValidationRequest whose id may be left null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object NailnoteFetch {

    const val endpoint = "nailnote/fetch"

    /**
     * Each read of this getter builds a new NBApi bound to the endpoint and the Response
     * serializer.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    @Serializable
    class Request(
        val id: Int
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesNailnoteNailnoteRecord
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null
    ) : Requestable

}
