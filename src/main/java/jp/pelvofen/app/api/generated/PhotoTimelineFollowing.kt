/*
 * Declares the "photo/timeline/following" endpoint with its request, response and a validation
 * request; api and validationApi both take the same endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoTimelineFollowing {
    const val endpoint = "photo/timeline/following"

    /**
     * A getter, so each read builds a new NBApi rather than reusing one.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(
            endpoint = endpoint,
            responseSerializer = Response.serializer()
        )

    /**
     * All fields default to null, so callers may set any subset; SerialName gives the snake_case
     * keys.
     */
    @Serializable
    class Request(
        @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @SerialName("session_id") val sessionId: String? = null,
        @SerialName("scrolling_key") val scrollingKey: Int? = null
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosRecordPhotoRecordForScrolling
    )

    val validationApi
        get() = ValidationApi<ValidationRequest>(
            endpoint = endpoint
        )

    /**
     * Same fields and keys as Request, each backing field also tagged with CheckItem.
     */
    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "apply_timeline_filter")
        @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @field:CheckItem(filedName = "session_id")
        @SerialName("session_id") val sessionId: String? = null,
        @field:CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key") val scrollingKey: Int? = null
    ): Requestable
}
