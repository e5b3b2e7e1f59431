/*
 * Describes the "photo/album/add_items" endpoint: a request holding an album ID and photo IDs, a
 * response whose data can only be null, and a validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("ClassName")
object PhotoAlbumAddItems {
    const val endpoint = "photo/album/add_items"
    /**
     * Getter builds a new NBApi on every access, pairing endpoint with Response's serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request (
        val id: Int, // アルバムID
        @SerialName("photo_ids")
        val photoIds: List<Int> // 写真ID
    ) : Requestable

    @Serializable
    class Response (
        val data: Nothing?,
    )

    /**
     * Both fields default to null, so a validation request may carry either field alone.
     */
    @Serializable
    class ValidationRequest (
        @CheckItem(filedName = "id")
        val id: Int? = null, // アルバムID
        @CheckItem(filedName = "photo_ids")
        @SerialName("photo_ids")
        val photoIds: List<Int>? = null, // 写真ID
    ) : Requestable
}
