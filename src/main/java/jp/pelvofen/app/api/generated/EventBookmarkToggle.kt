/*
 * Defines the event bookmark toggle call: a request with the event id and an optional bookmarked
 * flag, a response holding the toggle result, and a separate validation request, all bound to one
 * shared endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object EventBookmarkToggle {
    const val endpoint = "event/bookmark/toggle"

    /**
     * A custom getter, so each read builds a new NBApi instance.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint = endpoint, responseSerializer = Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint = endpoint)

    @Serializable
    class Request(
        @SerialName("event_id")
        val eventId: Int,
        val bookmarked: Boolean? = null,
    ) : Requestable

    @Serializable
    class Response(
        val `data`: ServicesMeetingBookmarkToggleBookmarkResult,
    )

    /**
     * Every field is nullable and defaults to null, so the request can be built with any subset of
     * values.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(
            filedName = "event_id",
        )
        @SerialName("event_id")
        val eventId: Int? = null,
        @CheckItem(
            filedName = "bookmarked",
        )
        val bookmarked: Boolean? = null,
    ) : Requestable

}
