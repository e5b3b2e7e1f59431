/*
 * Defines the request, response and validation payloads for the photo/users_liked endpoint, plus
 * getters that build API descriptors bound to that endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoUsersLiked {
    /**
     * Only id is required; scrolling_key and limit default to null.
     */
    @Serializable
    class Request(
        val id: Int,
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        val limit: Int? = null
    ) : Requestable

    @Serializable
    class Response(val data: ServicesUsersRecordUserRecordForScrolling)

    /**
     * Every field here is nullable, and each CheckItem carries the field's wire name.
     */
    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "id")
        val id: Int? = null,
        @SerialName("scrolling_key") @field:CheckItem(filedName = "scrolling_key")
        val scrollingKey: String? = null,
        @field:CheckItem(filedName = "limit")
        val limit: Int? = null
    ) : Requestable

    const val endpoint = "photo/users_liked"

    /**
     * A getter, so each access builds a new NBApi that decodes replies with Response.serializer().
     */
    val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(
            endpoint,
            Response.serializer()
        )

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi<ValidationRequest>(
            endpoint
        )

}
