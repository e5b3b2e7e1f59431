/*
 * Defines the nailnote/delete endpoint; the api and validationApi getters construct a fresh NBApi
 * or ValidationApi for it on each access.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object NailnoteDelete {
    const val endpoint = "nailnote/delete"

    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        val id: Int
    ): Requestable

    /**
     * data is typed Nothing?, so it can only hold null.
     */
    @Serializable
    class Response(
        val data: Nothing?,
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id") val id: Int? = null,
    ) : Requestable
}
