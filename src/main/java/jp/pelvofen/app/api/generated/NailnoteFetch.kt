package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object NailnoteFetch {

    /**
     * Both getApi and getValidationApi use this path.
     */
    const val endpoint = "nailnote/fetch"

    fun getApi(): NBApi<Request, Response> {
        return NBApi(endpoint, Response.serializer())
    }

    fun getValidationApi(): ValidationApi<ValidationRequest> {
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

    /**
     * id is nullable and defaults to null, so a validation request may omit it.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null
    ) : Requestable

}
