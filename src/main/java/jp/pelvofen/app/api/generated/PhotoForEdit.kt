/*
 * Ties the "photo/for_edit" endpoint to its request, response and validation types; a request
 * sends a photo id and the response wraps the edit data.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoForEdit {
    const val endpoint = "photo/for_edit"
    /**
     * This is a getter, so each access builds a new NBApi instead of reusing one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
    @Serializable
    class Request(val id: Int): Requestable
    @Serializable
    class Response(val data: ServicesPhotosOperationsPhotoForEdit)
    @Serializable
    class ValidationRequest(@CheckItem(filedName = "id") val id: Int? = null): Requestable
}
