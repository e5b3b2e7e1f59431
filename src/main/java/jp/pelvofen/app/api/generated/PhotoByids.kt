/*
 * Declares the photo/byids endpoint, where a request sends a set of photo ids and the response
 * maps ids to photo records that may be null, alongside a separate validation request type.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

// photo/byids エンドポイントのAPI定義
object PhotoByids {
    const val endpoint = "photo/byids"

    // リクエスト・レスポンスの型情報を持つAPI用のオブジェクトを生成する
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    /**
     * This getter, like api, builds a new object on every access.
     */
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(val ids: Set<Int>) : Requestable
    
    
    @Serializable
    class Response(val data: Map<Int, ServicesPhotosRecordPhotoRecord?>)
    
    /**
     * Because ids is nullable and defaults to null, this request can be built without any ids.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids") val ids: Set<Int>? = null

    ) : Requestable
}
