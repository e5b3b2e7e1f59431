/*
 * Bundles the request, response and validation types for the photo album pickup endpoint, and
 * builds API wrappers from one shared endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * API 定数
 */
object PhotoAlbumListPickups {
    @Serializable
    class Response(val data:ServicesPhotosAlbumRecordPhotoAlbumRecordForScrolling)
    /**
     * Every field defaults to null, and scrollingKey is serialized as scrolling_key.
     */
    @Serializable
    class Request(val tag: String? = null, val limit: Int? = null, @SerialName("scrolling_key") val scrollingKey: Int? = null): Requestable

    const val endpoint = "photo/album/list_pickups"
    /**
     * A getter, so each read builds a new NBApi paired with the Response serializer.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * Mirrors Request field by field, and each CheckItem name matches its serialized key.
     */
    @Serializable
    class ValidationRequest constructor(
        @CheckItem(filedName = "tag") val tag: String? = null,
        @CheckItem(filedName = "limit") val limit: Int? = null,
        @CheckItem(filedName = "scrolling_key") @SerialName("scrolling_key") val scrollingKey: Int? = null
    ): Requestable
}
