/*
 * Defines the request and response shapes for the recommended photo album list endpoint, plus a
 * validation request whose fields are tagged with CheckItem using the same wire names.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumListRecommended {
    const val endpoint = "photo/album/list_recommended"

    /**
     * Each access builds a new NBApi bound to the response serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
        val limit: Int? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosAlbumRecordPhotoAlbumRecordForScrolling,
    )

    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
        @field:CheckItem(filedName = "limit")
        val limit: Int? = null
    ) : Requestable
}
