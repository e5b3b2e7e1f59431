/*
 * Declares the request, response and validation-request shapes for the user/toggle_follow
 * endpoint, and builds API handles from that endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object UserToggleFollow {
    const val endpoint: String = "user/toggle_follow"

    /**
     * As a getter, this builds a new handle on each access, pairing the endpoint with Response's
     * generated serializer.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * ユーザーのフォロー状態を切り替え
     *
     * @property id フォロー対象のユーザーID
     * @property followed フォロー状態(フォロー中: true, フォローなし: false)
     */
    @Serializable
    class Request(
        val id: Int,
        val followed: Boolean? = null
    ) : Requestable
    @Serializable
    class Response(
        val data: ServicesUsersFollowToggleFollowResult,
    )
    /**
     * Unlike Request, id is nullable here too, so both fields may be omitted.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null,
        @CheckItem(filedName = "followed")
        val followed: Boolean? = null
    ) : Requestable
}
