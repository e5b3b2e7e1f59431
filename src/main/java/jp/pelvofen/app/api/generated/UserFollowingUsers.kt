/*
 * Binds the "user/following_users" endpoint to a request with an id and optional scrolling key,
 * its response wrapper, and a validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object UserFollowingUsers {
    const val endpoint = "user/following_users"
    /**
     * As a getter, each read builds a new NBApi.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        val id: Int,
        @SerialName("scrolling_key") val scrollingKey: String? = null
    ) : Requestable


    @Serializable
    class Response(
            val data: ServicesUsersRecordUserRecordForScrolling
    )

    /**
     * Unlike Request, every field here is nullable and defaults to null.
     */
    @Serializable
    class ValidationRequest(
            @CheckItem("id") val id: Int? = null,
            @CheckItem("scrolling_key") @SerialName("scrolling_key") val scrollingKey: String? = null
    ) : Requestable


}
