/*
 * Defines the request, response and validation shapes for the "photo/popular_then" endpoint. Both
 * getters at the end pair the shared endpoint string with these types. Request fields go out under
 * snake_case serial names, and the response wraps a single scrolling photo record with count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoPopularThen {
    const val endpoint = "photo/popular_then"

    @kotlinx.serialization.Serializable
    class Request(
        @Serializable(NBDatetimeSerializer::class)
        val at: NBDatetime,
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null,
        @SerialName("apply_timeline_filter")
        val applyTimelineFilter: Boolean? = null,
    ) : Requestable

    @kotlinx.serialization.Serializable
    class Response(
        val data: ServicesPhotosRecordPhotoRecordForScrollingWithCount
    )

    /**
     * Mirrors Request, but every field is nullable and defaults to null, so any subset can be
     * sent. Each CheckItem name matches the serial key of its field.
     */
    @kotlinx.serialization.Serializable
    class ValidationRequest(
        @CheckItem(filedName = "at")
        @Serializable(NBDatetimeSerializer::class)
        val at: NBDatetime? = null,
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null,
        @CheckItem(filedName = "apply_timeline_filter")
        @SerialName("apply_timeline_filter")
        val applyTimelineFilter: Boolean? = null,
    ) : Requestable

    /**
     * Being a getter, this constructs a fresh NBApi on every access.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(
            endpoint,
            Response.serializer()
        )
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi<ValidationRequest>(endpoint)
    }

}
