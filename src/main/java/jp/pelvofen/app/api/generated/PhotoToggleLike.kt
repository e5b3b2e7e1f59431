/*
 * Declares the request, validation and response shapes for the photo/toggle_like endpoint, plus
 * getters that build its API and validation clients.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoToggleLike {
    const val endpoint = "photo/toggle_like"

    /**
     * A custom getter, so each access constructs a new client rather than sharing one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(val id: Int, val liked: Boolean? = null) : Requestable

    @Serializable
    class ValidationRequest(@CheckItem("id") val id: Int? = null, @CheckItem("liked") val liked: Boolean? = null) : Requestable

    @Serializable
    class Response(
            val data: ServicesPhotosLikeToggleLikeResult)
}
