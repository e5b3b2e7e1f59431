/*
 * Binds the user/get_recommended_users endpoint to a typed request and response through NBApi,
 * plus a validation variant whose request fields are all optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object UserGetRecommendedUsers {
    const val endpoint = "user/get_recommended_users"

    /**
     * A custom getter, so each read builds a new NBApi instead of reusing one.
     */
    val api get() = NBApi<Request, Response>(
        endpoint,
        Response.serializer()
    )

    val validationApi get() = ValidationApi<ValidationRequest>(
        endpoint
    )

    @Serializable
    class Request(
        @SerialName("trigger_id")
        val triggerId: Int,
        val limit: Int? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: List<ServicesRecordsUsersSimpleSimpleUserRecord>
    )

    /**
     * Both fields default to null, so a validation request can carry any subset of them.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "trigger_id")
        @SerialName("trigger_id")
        val triggerId: Int? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null
    ) : Requestable
}
