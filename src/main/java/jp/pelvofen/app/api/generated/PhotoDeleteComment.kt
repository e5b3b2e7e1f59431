/*
 * Declares the photo/delete_comment endpoint: a request sending an id, a response whose data can
 * only be null, and a validation request with an optional id.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoDeleteComment {

    const val endpoint = "photo/delete_comment"

    /**
     * The getter builds a new NBApi on every access.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        val id: Int
    ) : Requestable

    @Serializable
    class Response(
        val data: Nothing?
    )

    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "id")
        val id: Int? = null,
    ) : Requestable
}
