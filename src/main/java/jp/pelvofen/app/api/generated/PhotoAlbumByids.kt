/*
 * Declares the request, response and validation types for the photo/album/byids endpoint and
 * builds its API handles from that endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoAlbumByids {
    const val endpoint = "photo/album/byids"

    /**
     * This is a getter, so each access builds a new NBApi.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        val ids: Set<Int>
    ) : Requestable

    /**
     * Map values are nullable, so an id may map to null.
     */
    @Serializable
    class Response(
        val data: Map<Int, ServicesPhotosAlbumRecordPhotoAlbumRecord?>
    ) 
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids")
        val ids: Set<Int>? = null
    ) : Requestable
}
