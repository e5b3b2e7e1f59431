/*
 * Describes the liked-photo timeline endpoint: a request carrying an optional scrolling key, a
 * response wrapping the scrolling record, and getters that build an NBApi and a ValidationApi for
 * the shared endpoint path, a new instance on every access.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoTimelineLiked {
    const val endpoint: String = "photo/timeline/liked"

    val api: NBApi<PhotoTimelineLiked.Request, PhotoTimelineLiked.Response> get() {
        return NBApi<Request, Response>(endpoint, Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    /**
     * The scrolling key defaults to null, so a request can be built with no arguments.
     */
    @Serializable
    class Request(@SerialName("scrolling_key") val scrollingKey: Int? = null) : Requestable

    @Serializable
    class Response(val data: ServicesPhotosRecordPhotoRecordForScrolling)

    /**
     * Same field and serial name as Request, additionally tagged with CheckItem for validation.
     */
    @Serializable
    class ValidationRequest(@CheckItem(filedName = "scrolling_key") @SerialName("scrolling_key") val scrollingKey: Int? = null) : Requestable
}
