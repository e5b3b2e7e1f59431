/*
 * Describes one endpoint: a request with an optional paging key, a validation variant of that
 * request, and a response wrapping one record, plus getters that build client objects for the
 * path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object UserListTimelineFilteredUsers {

    const val endpoint = "user/list_timeline_filtered_users"

    /**
     * Each read builds a new NBApi; its literal path must stay equal to endpoint.
     */
    val api
        get() = NBApi<Request, Response>("user/list_timeline_filtered_users", Response.serializer())

    val validationApi
        get() = ValidationApi<ValidationRequest>("user/list_timeline_filtered_users")

    @Serializable
    class Request(
        /** 最後にロードしたユーザのID 初回ロード時は付けない */
        @SerialName("scrolling_key") val scrollingKey: Int? = null,
    ) : Requestable

    /**
     * Same field as Request, marked with CheckItem for validation.
     */
    @Serializable
    class ValidationRequest(
        /** 最後にロードしたユーザのID 初回ロード時は付けない */
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key") val scrollingKey: Int? = null,
    ) : Requestable

    @Serializable
    class Response(val data: ServicesUsersRecordUserRecordForScrolling)
}
