/*
 * Bundles the photo/album/ids_by_photos endpoint with its serializable request, response and
 * validation-request types and the API wrappers built from them.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// API declaration for photo/album/ids_by_photos
object PhotoAlbumIdsByPhotos {
    const val endpoint: String = "photo/album/ids_by_photos"
    /**
     * This is a custom getter, so each access constructs a new NBApi rather than reusing one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
    @Serializable
    class Request(
        @SerialName("photo_ids")
        val photoIds: Set<Int>,
    ) : Requestable
    @Serializable
    class Response(
        val data: Map<Int, List<Int>>,
    )
    @Serializable
    class ValidationRequest(
        @SerialName("photo_ids") @CheckItem(filedName = "photo_ids") val photoIds: Set<Int>? = null,
    ) : Requestable
}
