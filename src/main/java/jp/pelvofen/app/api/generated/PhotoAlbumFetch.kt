/*
 * Collects the request, response and validation types for the photo album fetch endpoint, and
 * exposes handles that pair that endpoint with the response serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoAlbumFetch {
    const val endpoint = "photo/album/fetch"

    /**
     * A custom getter, so every read builds a new NBApi.
     */
    val api: NBApi<Request,Response> get() {
        return NBApi(endpoint,Response.serializer())
    }
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    @Serializable
    class Request(val id: Int): Requestable
    @Serializable
    class Response(val data: ServicesPhotosAlbumRecordPhotoAlbumRecord)

    /**
     * The id defaults to null, so a validation request can be built without one.
     */
    @Serializable
    class ValidationRequest(@CheckItem(filedName =  "id") val id: Int? = null): Requestable

}
