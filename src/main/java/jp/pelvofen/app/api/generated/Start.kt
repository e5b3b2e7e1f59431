/*
 * Defines the start endpoint's request, validation request and response types, and pairs the
 * endpoint name with NBApi and ValidationApi.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object Start {
    const val endpoint = "start"
    @Serializable
    class Request() : Requestable
    @Serializable
    class ValidationRequest(

    ) : Requestable {}
    @Serializable
    class Response(
        val data: ApiV6ServicesStartV6StartResponse
    ) {}
    /**
     * Each access through this getter builds a new instance.
     */
    val api get() = NBApi<Request, Response>(
        endpoint = endpoint,
        responseSerializer = Response.serializer()
    )
    val validationApi get() = ValidationApi<ValidationRequest>(
        endpoint = endpoint
    )
}
