/*
 * Describes the photo/timeline/user call: Request carries the required user id plus optional
 * paging, session and filter fields, ValidationRequest mirrors those fields as nullable and tagged
 * with their wire names, and Response wraps one data object. The api and validationApi getters
 * pair these types with the shared endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName

/*
１ユーザーの写真一覧取得
個別ユーザー投稿一覧
*/

object PhotoTimelineUser {

    // --- 呼び出し用 Endpoint --- //

    const val endpoint = "photo/timeline/user"
    /**
     * As a getter, each read builds a new NBApi, handing it Response.serializer() so replies
     * decode into Response.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

    /**
     * Also built fresh on each read, and typed with ValidationRequest rather than Request.
     */
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    // --- リクエスト --- //

    @kotlinx.serialization.Serializable
    class Request(
        @SerialName("current_user_id") val currentUserId: Int? = null,
        @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @SerialName("session_id") val sessionId: String? = null,
        @SerialName("scrolling_key") val scrollingKey: Int? = null,
        @SerialName("user_id") val userId: Int,
    ) : Requestable

    /**
     * Unlike Request, userId defaults to null here, so a body lacking user_id can still be built
     * for validation.
     */
    @kotlinx.serialization.Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "current_user_id") @SerialName("current_user_id") val currentUserId: Int? = null,
        @field:CheckItem(filedName = "apply_timeline_filter") @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @field:CheckItem(filedName = "session_id") @SerialName("session_id") val sessionId: String? = null,
        @field:CheckItem(filedName = "scrolling_key") @SerialName("scrolling_key") val scrollingKey: Int? = null,
        @field:CheckItem(filedName = "user_id") @SerialName("user_id") val userId: Int? = null,
    ) : Requestable

    // --- レスポンス --- //

    @kotlinx.serialization.Serializable
    class Response(
        val data: ServicesPhotosRecordPhotoRecordForScrolling
    )
}
