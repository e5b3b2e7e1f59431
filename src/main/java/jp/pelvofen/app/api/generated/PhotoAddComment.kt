/*
 * Groups the validation, request and response shapes for the comment-adding photo endpoint, and
 * exposes getters that build API handles from the shared endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Suppress("EnumEntryName", "unused", "ClassName", "SpellCheckingInspection", "DuplicatedCode")
object PhotoAddComment {
    const val endpoint = "photo/add_comment"

    /**
     * Each access builds a new handle rather than caching one.
     */
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    val api get() = NBApi<Request, Response>(
        endpoint,
        Response.serializer()
    )

    /**
     * Both fields default to null so that partial input can still be checked.
     */
    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "id")
        val id: Int? = null,
        @field:CheckItem(filedName = "text")
        val text: String? = null
    ) : Requestable

    /**
     * Typed as Nothing?, so data can only ever hold null.
     */
    @Serializable
    class Response(val data: Nothing?)

    @Serializable
    class Request(
        val id: Int,
        val text: String
    ) : Requestable
}
