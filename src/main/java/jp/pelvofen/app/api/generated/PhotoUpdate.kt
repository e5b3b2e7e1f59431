/*
 * Defines the photo/update call as a serializable request and response pair, plus a validation
 * request, all tied to one endpoint string. Both the api and validationApi getters read that
 * endpoint, so changing it retargets both.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoUpdate {
    const val endpoint = "photo/update"
    /**
     * The getter builds a new NBApi on every read. It pairs the endpoint with the Response
     * serializer for the reply.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)
    /**
     * Only id and the two recipe lists must be supplied; every other field defaults to null.
     */
    @Serializable
    class Request(
        val id: Int,
        val tags: Set<Int>? = null,
        val memo: String? = null,
        val salons: Set<Int>? = null,
        val menus: Set<Int>? = null,
        val price: Int? = null,
        @SerialName(value = "recipe_instructions")
        val recipeInstructions: List<ServicesPhotosOperationsRecipeStep>,
        @SerialName(value = "recipe_ingredients")
        val recipeIngredients: List<Either<ServicesPhotosOperationsRecipeIngredientRecipeProductRecord, ServicesPhotosOperationsRecipeIngredientEcProductRecord>>
    ): Requestable
    /**
     * The reply body holds a single integer under the key data.
     */
    @Serializable
    class Response(
        val data: Int
    )
    /**
     * Mirrors Request, but every field is nullable and defaults to null, so a partial set can be
     * sent. Each CheckItem repeats the field's JSON key.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null, 
        @CheckItem(filedName = "tags")
        val tags: Set<Int>? = null, 
        @CheckItem(filedName = "memo")
        val memo: String? = null, 
        @CheckItem(filedName = "salons")
        val salons: Set<Int>? = null, 
        @CheckItem(filedName = "menus")
        val menus: Set<Int>? = null, 
        @CheckItem(filedName = "price")
        val price: Int? = null, 
        @SerialName(value = "recipe_instructions")
        @CheckItem(filedName = "recipe_instructions")
        val recipeInstructions: List<ServicesPhotosOperationsRecipeStep>? = null, 
        @SerialName(value = "recipe_ingredients")
        @CheckItem(filedName = "recipe_ingredients")
        val recipeIngredients: List<Either<ServicesPhotosOperationsRecipeIngredientRecipeProductRecord, ServicesPhotosOperationsRecipeIngredientEcProductRecord>>? = null
    ): Requestable
}
