/*
 * Defines the brand-list call for photo recipes: both API descriptors target one endpoint path,
 * the response decodes into a list of brand records, and neither request type carries fields.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

// [修正禁止] このコードは自動生成されます。
/**
 * フォトレシピのブランドを取得する
 * @see ServicesPhotosRecipePhotoRecipeProductBrandRecord
 */
object PhotoRecipeGetBrands {
    const val endpoint: String = "photo/recipe/get_brands"

    /**
     * A getter, so each read builds a fresh descriptor rather than sharing one instance.
     */
    val api get() = NBApi<Request, Response>(
        endpoint = endpoint,
        responseSerializer = Response.serializer()
    )

    val validationApi get() = ValidationApi<ValidationRequest>(
        endpoint = endpoint
    )

    @Serializable
    class Request : Requestable

    @Serializable
    class ValidationRequest : Requestable

    @Serializable
    class Response(
        val `data`: List<ServicesPhotosRecipePhotoRecipeProductBrandRecord>
    )
}
