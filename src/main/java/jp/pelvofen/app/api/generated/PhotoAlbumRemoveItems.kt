/*
 * Declares the request, validation-request and response types for one endpoint, plus getters that
 * build API objects bound to it; both getters share the endpoint constant.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumRemoveItems {
    @Serializable
    class Request(
        val id: Int,
        @SerialName(value = "photo_ids")
        val photoIds: List<Int>,
    ) : Requestable

    /**
     * All fields default to null, so a validation call may send any subset of them.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null,
        @CheckItem(filedName = "photo_ids")
        @SerialName(value = "photo_ids")
        val photoIds: List<Int>? = null,
    ) : Requestable

    /**
     * Because data is Nothing?, it can only deserialize as null.
     */
    @Serializable
    class Response(
        val data: Nothing?,
    )

    const val endpoint = "photo/album/remove_items"

    /**
     * Each access builds a new instance.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi<Request, Response>(
            endpoint = endpoint,
            responseSerializer = Response.serializer(),
        )
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi<ValidationRequest>(
            endpoint = endpoint,
        )
    }
}
