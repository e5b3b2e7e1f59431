/*
 * Describes one API endpoint. Request sends a photo id plus optional scrolling and filter fields,
 * and Response wraps CoreRecordBaseIdsForScrolling. The api and validationApi getters pair these
 * types with the same endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoListNeighboringIds {
    const val endpoint = "photo/list_neighboring_ids"
    /**
     * A custom getter, so each access builds a new NBApi rather than returning a shared instance.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        @SerialName("photo_id") val photoId: Int,
        @SerialName("scrolling_key") val scrollingKey: List<Int>? = null,
        @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
    ) : Requestable {
    }

    @Serializable
    class Response(
        val data: CoreRecordBaseIdsForScrolling
    ) {
    }

    /**
     * Every field is nullable and defaults to null, so a validation request may omit any of them.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "photo_id") @SerialName("photo_id") val photoId: Int? = null,
        @CheckItem(filedName = "scrolling_key") @SerialName("scrolling_key") val scrollingKey: List<Int>? = null,
        @CheckItem(filedName = "apply_timeline_filter") @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
    ) : Requestable {
    }
}
