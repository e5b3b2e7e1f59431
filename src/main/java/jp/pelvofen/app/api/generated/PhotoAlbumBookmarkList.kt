/*
 * Describes the "photo/album/bookmark/list" call: api pairs Request and Response with the response
 * serializer, and validationApi targets the same endpoint with ValidationRequest, whose field
 * mirrors Request's scrolling_key.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumBookmarkList {
    const val endpoint = "photo/album/bookmark/list"
    /**
     * A custom getter, so each read builds a new NBApi rather than reusing one.
     */
    val api get() = NBApi<Request, Response>(endpoint = endpoint, responseSerializer = Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint = endpoint)

    @Serializable
    class Request(
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosAlbumRecordPhotoAlbumRecordForScrolling
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "scrolling_key") @SerialName("scrolling_key") val scrollingKey: Int? = null
    ): Requestable
}
