/*
 * Declares the "rpv" endpoint: a request with a list of page view items and an optional former
 * session id, a response with no payload, and a validation request whose fields are all optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object Rpv {
    const val endpoint = "rpv"

    /**
     * A custom getter, so each access builds a new NBApi from the endpoint name and the Response
     * serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(
            endpoint,
            Response.serializer()
        )

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi<ValidationRequest>(
            endpoint
        )

    @Serializable
    class Request(

        val items: List<ServicesPage_viewEnqueuePageViewsToRecordRequestItem>,

        @SerialName("former_session_id")
        val formerSessionId: String? = null

    ) : Requestable

    @Serializable
    class Response(
        val data: Nothing?
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "items")

        val items: List<ServicesPage_viewEnqueuePageViewsToRecordRequestItem>? = null,

        @SerialName("former_session_id")
        @CheckItem(filedName = "former_session_id")

        val formerSessionId: String? = null

    ) : Requestable
}
