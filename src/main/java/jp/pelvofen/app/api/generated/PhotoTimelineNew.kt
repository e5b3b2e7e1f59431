/*
 * Wraps the "photo/timeline/new" endpoint, with an optional filter flag and scrolling key in each
 * request and one data record in each response.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 自動生成 API ラッパー。 */
object PhotoTimelineNew {
    const val endpoint: String = "photo/timeline/new"
    /**
     * The getter builds a new NBApi on every access, pairing the endpoint with the Response
     * serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(endpoint, Response.serializer())
    /**
     * Gets only the endpoint, since it has no response serializer.
     */
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * Both fields default to null, so an empty Request can be built.
     */
    @Serializable
    class Request(
        @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @SerialName("scrolling_key") val scrollingKey: Int? = null,
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosRecordPhotoRecordForScrolling,
    )

    /**
     * Has the same fields as Request, and each CheckItem name matches its SerialName.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "apply_timeline_filter") @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @CheckItem(filedName = "scrolling_key") @SerialName("scrolling_key") val scrollingKey: Int? = null,
    ): Requestable

}
