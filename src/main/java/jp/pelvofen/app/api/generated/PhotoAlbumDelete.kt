/*
 * Describes the album delete endpoint: a request carrying the album id, a response whose data can
 * only be null, and a validation request with an optional id.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

// アルバム削除API
public object PhotoAlbumDelete {
    /**
     * Both handles below use this path.
     */
    public const val endpoint: String = "photo/album/delete"

    /**
     * The getter builds a new handle on each access.
     */
    public val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    public val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    // 通信実行時のリクエスト
    @Serializable
    public class Request(
        // アルバムID
        public val id: Int
    ): Requestable

    // 通信レスポンス
    @Serializable
    public class Response(
        public val data: Nothing?
    )

    // 検証時のリクエスト
    @Serializable
    public class ValidationRequest(
        // アルバムID
        @CheckItem(filedName = "id")
        public val id: Int? = null
    ): Requestable
}
