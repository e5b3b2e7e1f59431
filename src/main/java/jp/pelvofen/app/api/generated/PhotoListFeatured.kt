/*
 * Defines the request, validation request and response types for the "photo/list_featured"
 * endpoint, plus getters that pair that endpoint with its serializer; the optional scrolling key
 * is sent as scrolling_key.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoListFeatured {

    const val endpoint = "photo/list_featured"

    /**
     * A getter rather than a stored value, so each access builds a new NBApi.
     */
    val api get() = NBApi<Request, Response>(
        endpoint = endpoint,
        responseSerializer = Response.serializer()
    )

    val validationApi get() = ValidationApi<ValidationRequest>(
        endpoint = endpoint
    )

    @Serializable
    class Request(
        @SerialName("scrolling_key")
        val scrollingKey: String? = null
    ): Requestable

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: String? = null
    ): Requestable

    @Serializable
    class Response(
        val data: ApiV6ServicesFeaturedFeaturedPhotosRecordForScrolling
    )

}
