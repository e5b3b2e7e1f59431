/*
 * Describes the request, response and validation payloads for the photo/create endpoint and hands
 * out API handles bound to it. Both handles come from getters that build a new object on each
 * access, and both read the same endpoint constant. Request and ValidationRequest use the same
 * JSON field names, but ValidationRequest makes every field nullable with a null default.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoCreate {
    /**
     * Shared by api and validationApi, so the real call and its validation target the same path.
     */
    const val endpoint = "photo/create"

    /**
     * The response is decoded with Response's serializer.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    /**
     * Unlike api, this handle takes only the endpoint and no response serializer.
     */
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    /**
     * Fields with a null default may be left out, but recipeInstructions and recipeIngredients
     * have no default and must be passed. Each ingredient is an Either of two record types.
     */
    @Serializable
    class Request(
        val media: List<@Serializable(with = NBMediaSerializer::class) NBMedia>? = null,
        val tags: Set<Int>? = null,
        val salons: Set<Int>? = null,
        val menus: Set<Int>? = null,
        val memo: String? = null,
        val price: Int? = null,
        @SerialName("instagram_media_id") val instagramMediaId: String? = null,
        @SerialName("thanks_id") val thanksId: Int? = null,
        @SerialName("share_targets") val shareTargets: Set<String>? = null,
        @SerialName("recipe_instructions") val recipeInstructions: List<ServicesPhotosOperationsRecipeStep>,
        @SerialName("recipe_ingredients") val recipeIngredients: List<Either<ServicesPhotosOperationsRecipeIngredientRecipeProductRecord, ServicesPhotosOperationsRecipeIngredientEcProductRecord>>
    ): Requestable

    /**
     * Decoded by the serializer passed in api, so the body must carry an integer data field.
     */
    @Serializable
    class Response(
        val data: Int
    )

    /**
     * Every field is optional here, so a partly filled form can still be built. Each CheckItem
     * filedName matches that field's JSON name.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "media") val media: List<@Serializable(with = NBMediaSerializer::class) NBMedia>? = null,
        @CheckItem(filedName = "tags") val tags: Set<Int>? = null,
        @CheckItem(filedName = "salons") val salons: Set<Int>? = null,
        @CheckItem(filedName = "menus") val menus: Set<Int>? = null,
        @CheckItem(filedName = "memo") val memo: String? = null,
        @CheckItem(filedName = "price") val price: Int? = null,
        @CheckItem(filedName = "instagram_media_id") @SerialName("instagram_media_id") val instagramMediaId: String? = null,
        @CheckItem(filedName = "thanks_id") @SerialName("thanks_id") val thanksId: Int? = null,
        @CheckItem(filedName = "share_targets") @SerialName("share_targets") val shareTargets: Set<String>? = null,
        @CheckItem(filedName = "recipe_instructions") @SerialName("recipe_instructions") val recipeInstructions: List<ServicesPhotosOperationsRecipeStep>? = null,
        @CheckItem(filedName = "recipe_ingredients") @SerialName("recipe_ingredients") val recipeIngredients: List<Either<ServicesPhotosOperationsRecipeIngredientRecipeProductRecord, ServicesPhotosOperationsRecipeIngredientEcProductRecord>>? = null,
    ): Requestable
}
