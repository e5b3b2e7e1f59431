package jp.pelvofen.app.api.generated

/**
 * 最近使用したハッシュタグの一覧の取得
 */
public object PhotoGetRecentlyUsedHashTags {

    /**
     * エンドポイントを取得します。
     */
    public const val endpoint: String = "photo/get_recently_used_hash_tags"
    /**
     * APIを取得します。
     */
    public val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    /**
     * バリデーション用のAPIを取得します。
     */
    public val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    /**
     * (Request) 最近使用したハッシュタグの一覧の取得
     */
    @kotlinx.serialization.Serializable
    public class Request : Requestable

    /**
     * (Response) 最近使用したハッシュタグの一覧の取得
     */
    @kotlinx.serialization.Serializable
    public class Response(
        public val data: List<ServicesPhotosHashTagRecord>,
    )

    /**
     * (Validation Request) 最近使用したハッシュタグの一覧の取得
     */
    @kotlinx.serialization.Serializable
    public class ValidationRequest : Requestable
}
