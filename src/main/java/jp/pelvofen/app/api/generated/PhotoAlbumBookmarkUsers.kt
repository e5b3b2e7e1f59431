/*
 * Describes the photo/album/bookmark/users endpoint: its path, a request and response pair used to
 * build a typed API object, and a validation variant whose fields are all optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumBookmarkUsers {
    const val endpoint = "photo/album/bookmark/users"
    /**
     * Each access builds a new API object, since this is a getter rather than a stored value.
     */
    val api
        get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi
        get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null,
        @CheckItem(filedName = "scrolling_key")
        @SerialName(value = "scrolling_key")
        val scrollingKey: Int? = null
    ) : Requestable

    /**
     * Unlike the validation form, id is required here.
     */
    @Serializable
    class Request(
        val id: Int,
        val limit: Int? = null,
        @SerialName(value = "scrolling_key")
        val scrollingKey: Int? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesUsersRecordUserRecordForScrolling
    )
}
