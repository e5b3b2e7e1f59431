/*
 * Declares the request, response and validation types for the photo/album/add_items_to_default
 * endpoint, plus getters that build a typed NBApi and a ValidationApi for it.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * endpoint photo/album/add_items_to_default
 */
object PhotoAlbumAddItemsToDefault {

    const val endpoint = "photo/album/add_items_to_default"

    /**
     * Each read constructs a new NBApi rather than caching one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Response (
        val data: ServicesPhotosAlbumAddItemsToPhotoAlbumDefaultResult
    )

    @Serializable
    class Request (
        @SerialName(value = "photo_ids")
        val photoIds: List<Int>
    ): Requestable

    /**
     * Unlike Request, photo_ids here is nullable and defaults to null, so it can be omitted.
     */
    @Serializable
    class ValidationRequest (
        @SerialName(value = "photo_ids")
        @CheckItem(filedName = "photo_ids")
        val photoIds: List<Int>? = null
    ): Requestable

}
