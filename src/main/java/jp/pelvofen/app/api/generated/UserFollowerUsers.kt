/*
 * Describes the user/follower_users call: a Request with a user id and optional scrolling key,
 * answered by a Response wrapping a scrolling user record, plus a validation request with both
 * fields nullable.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object UserFollowerUsers {
    /**
     * Both getters build their API object from this string, so changing it moves both calls.
     */
    const val endpoint = "user/follower_users"

    // API Interface
    val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(UserFollowerUsers.endpoint, Response.serializer())

    // Request
    @Serializable
    class Request(
            val id: Int,
            @SerialName("scrolling_key")
            val scrollingKey: String? = null
    ) : Requestable

    // Response
    @Serializable
    class Response(
            val data: ServicesUsersRecordUserRecordForScrolling
    )

    /**
     * Each access constructs a new ValidationApi; ValidationRequest fields default to null, so any
     * subset may be sent.
     */
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi<ValidationRequest>(UserFollowerUsers.endpoint)

    // ValidationRequest
    @Serializable
    class ValidationRequest(
            @CheckItem("id")
            val id: Int? = null,
            @CheckItem("scrolling_key")
            @SerialName("scrolling_key")
            val scrollingKey: String? = null
    ) : Requestable
}
