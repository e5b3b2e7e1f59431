/*
 * Declares the "photo/album/pickups" endpoint, a typed request/response client for it, and a
 * validation client, sharing one optional tag parameter.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoAlbumPickups {
    const val endpoint = "photo/album/pickups"

    /**
     * A custom getter, so each read builds a new NBApi instead of reusing one.
     */
    val api get() = NBApi<Request, Response>(
        endpoint = endpoint,
        responseSerializer = Response.serializer()
    )

    val validationApi get() = ValidationApi<ValidationRequest>(
        endpoint = endpoint
    )


    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "tag")
        val tag: String? = null
    ): jp.pelvofen.app.api.generated.Requestable


    /**
     * tag defaults to null, so Request() needs no arguments.
     */
    @Serializable
    class Request(
        val tag: String? = null
    ): jp.pelvofen.app.api.generated.Requestable

    @Serializable
    class Response(
        val data: List<jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord>
    )
}
