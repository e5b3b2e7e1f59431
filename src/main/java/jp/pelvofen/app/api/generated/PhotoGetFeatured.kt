package jp.pelvofen.app.api.generated

/**
 * 特集画像・履歴一覧の取得
 */
public object PhotoGetFeatured {

    /**
     * エンドポイントを取得します。
     */
    public const val endpoint: String = "photo/get_featured"
    /**
     * APIを取得します。
     */
    public val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    /**
     * バリデーション用のAPIを取得します。
     */
    public val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    /**
     * (Request) 特集画像・履歴一覧の取得
     */
    @kotlinx.serialization.Serializable
    public class Request : Requestable

    /**
     * (Response) 特集画像・履歴一覧の取得
     */
    @kotlinx.serialization.Serializable
    public class Response(
        public val data: ApiV6ServicesFeaturedFeaturedPhotosWithHistoriesRecord?,
    )

    /**
     * (Validation Request) 特集画像・履歴一覧の取得
     */
    @kotlinx.serialization.Serializable
    public class ValidationRequest : Requestable
}
