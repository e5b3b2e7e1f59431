/*
 * Declares the wire types for the user/search endpoint: a Request of optional filters and a
 * scrolling key is paired with the serializer for Response in api, while ValidationRequest repeats
 * those fields with CheckItem annotations for validationApi.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object UserSearch {
    const val endpoint = "user/search"

    /**
     * A getter, so every read builds a new NBApi rather than sharing one instance.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi("user/search", Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi("user/search")
    }

    /**
     * Every field defaults to null, so callers set only the filters they need.
     */
    @Serializable
    class Request(
        @SerialName("manicurist_flag")
        val manicuristFlag: Boolean? = null,
        val keyword: String? = null,
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
        val limit: Int? = null,
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesUsersRecordUserRecordForScrollingWithCount,
    )

    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "manicurist_flag")
        @SerialName("manicurist_flag")
        val manicuristFlag: Boolean? = null,
        @field:CheckItem(filedName = "keyword")
        val keyword: String? = null,
        @field:CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
        @field:CheckItem(filedName = "limit")
        val limit: Int? = null,
    ) : Requestable
}
