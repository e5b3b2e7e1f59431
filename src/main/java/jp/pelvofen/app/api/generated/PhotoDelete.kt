/*
 * Defines the photo/delete call: a request with an id, an integer response, and a validation
 * request whose id may be null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoDelete {
    const val endpoint = "photo/delete"

    /**
     * A getter, so each read builds a new NBApi.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(
            endpoint = endpoint,
            responseSerializer = Response.serializer(),
        )

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint = endpoint)

    @Serializable
    class Request(
        val id: Int,
    ) : Requestable

    @Serializable
    class Response(
        val data: Int,
    )

    /**
     * id defaults to null, so it may be omitted.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id") val id: Int? = null,
    ) : Requestable
}
