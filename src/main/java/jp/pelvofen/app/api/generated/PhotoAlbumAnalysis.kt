/*
 * Groups the request, response and validation-request types for the photo album analysis endpoint,
 * and builds an NBApi and a ValidationApi bound to that same endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoAlbumAnalysis {

    const val endpoint = "photo/album/analysis"

    @Serializable
    class Request(val id: Int) : Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosAlbumPhotoAlbumAnalysisRecord,
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null,
    ) : Requestable

    /**
     * Being a getter, each read constructs a fresh NBApi rather than reusing one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
