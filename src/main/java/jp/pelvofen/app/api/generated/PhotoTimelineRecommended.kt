/*
 * Describes the recommended photo timeline endpoint: a request with an optional filter flag and
 * scrolling key, and a response wrapping one scrolling photo record, both tied to one path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoTimelineRecommended {

    const val endpoint = "photo/timeline/recommended"

    /**
     * A getter, so each access builds a new NBApi rather than reusing one.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("apply_timeline_filter")
        val applyTimelineFilter: Boolean? = null,
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosRecordPhotoRecordForScrolling
    )

    /**
     * Mirrors Request field for field, with CheckItem names matching the serial names, so both
     * classes must change together.
     */
    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "apply_timeline_filter")
        @SerialName("apply_timeline_filter")
        val applyTimelineFilter: Boolean? = null,
        @field:CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null
    ) : Requestable
}
