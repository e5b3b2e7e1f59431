/*
 * Declares the ping endpoint, whose getters build a new NBApi and ValidationApi on each read, both
 * bound to the same endpoint name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object Ping {
    const val endpoint = "ping"

    val api get() = NBApi<Request, Response>(
        endpoint = endpoint,
        responseSerializer = Response.serializer()
    )

    val validationApi get() = ValidationApi<ValidationRequest>(
        endpoint = endpoint
    )


    @Serializable
    class Request : Requestable {
    }

    /**
     * Typed as Nothing?, data can only ever hold null.
     */
    @Serializable
    class Response (
        val data: Nothing?
    )

    @Serializable
    class ValidationRequest: Requestable
}
