/*
 * Describes the album bookmark toggle endpoint: a request with an album id and an optional
 * bookmarked flag, and a response wrapping the bookmark result.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumBookmarkToggle {

    const val endpoint = "photo/album/bookmark/toggle"

    /**
     * A getter, so each access builds a new NBApi pairing the endpoint with the response
     * serializer.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)
    
    @Serializable
    class Request (
		@SerialName("album_id")
		val albumId: Int,
		@SerialName("bookmarked")
		val bookmarked: Boolean? = null,
	): Requestable
    
    @Serializable
    class Response (
		val data: ServicesPhotosAlbumBookmarkToggleBookmarkResult,
	)

    /**
     * Unlike Request, every field here is nullable, and each is tagged for checking under its wire
     * name.
     */
    @Serializable
    class ValidationRequest (
		@CheckItem(filedName = "album_id")
		@SerialName("album_id")
		val albumId: Int? = null,
		@CheckItem(filedName = "bookmarked")
		@SerialName("bookmarked")
		val bookmarked: Boolean? = null,
	): Requestable
    
}
