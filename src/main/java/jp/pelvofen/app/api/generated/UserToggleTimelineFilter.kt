/*
 * Defines the request and response types for the user/toggle_timeline_filter endpoint and two API
 * handles for it: one for the real call, whose response carries a Boolean in data, and one for
 * validation only, whose request makes every field optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object UserToggleTimelineFilter {
    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "user_id")
        @SerialName("user_id")
        val userId: Int? = null,
        @field:CheckItem(filedName = "masked")
        val masked: Boolean? = null
    ) : Requestable

    @Serializable
    class Request(
        @SerialName("user_id")
        val userId: Int,
        val masked: Boolean? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: Boolean
    )

    const val endpoint = "user/toggle_timeline_filter"

    /**
     * A new NBApi is built on each access, because this is a getter rather than a stored value.
     */
    val api: NBApi<Request, Response>
        get() {
            return NBApi(endpoint, Response.serializer())
        }

    val validationApi: ValidationApi<ValidationRequest>
        get() {
            return ValidationApi(endpoint)
        }
}
