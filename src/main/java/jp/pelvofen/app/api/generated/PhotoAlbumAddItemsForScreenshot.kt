/*
 * Binds one endpoint path to typed serializable request and response classes through NBApi, plus a
 * ValidationApi whose request sends the same photo ids under the same "photo_ids" key.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumAddItemsForScreenshot {
    const val endpoint = "photo/album/add_items_for_screenshot"

    /**
     * A getter, so each access builds a fresh NBApi.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        @SerialName("photo_ids")
        val photoIds: List<Int>
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosAlbumAddItemsToPhotoAlbumScreenshotResult
    )

    /**
     * Unlike Request, the ids here may be omitted and default to null.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("photo_ids")
        @CheckItem(filedName = "photo_ids")
        val photoIds: List<Int>? = null
    ): Requestable
}
