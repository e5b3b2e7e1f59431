/*
 * Declares the request and response shapes for one endpoint path and exposes them as a typed API
 * handle and a validation handle that share that path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoTimelineNear {
    const val endpoint = "photo/timeline/near"

    /**
     * The getter builds a new NBApi on every read, pairing the endpoint with the Response
     * serializer.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * Every field here is nullable with a null default, so partial input can be built and checked;
     * unlike Request, location is optional.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("apply_timeline_filter") @CheckItem(filedName = "apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @SerialName("scrolling_key") @CheckItem(filedName = "scrolling_key") val scrollingKey: String? = null,
        @CheckItem(filedName = "location") val location: ServicesRecordsAreaGeoLocationRecord? = null
    ): Requestable

    @Serializable
    class Request(
        @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        val location: ServicesRecordsAreaGeoLocationRecord
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosRecordPhotoRecordForScrolling
    )
}
