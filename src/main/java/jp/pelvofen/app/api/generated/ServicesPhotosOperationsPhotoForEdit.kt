package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 投稿の編集時に使用する項目の詳細情報です。
 */
@Serializable
public data class ServicesPhotosOperationsPhotoForEdit(
    val id: Int,
    val memo: String,
    val price: Int? = null,
    val tags: List<Int>,
    val salons: List<Int>,
    val menus: List<Int>,
    val images: List<NBImage>,
    @SerialName("recipe_instructions")
    val recipeInstructions: List<ServicesPhotosOperationsRecipeStep>,
    @SerialName("recipe_ingredients")
    val recipeIngredients: List<Either<ServicesPhotosOperationsRecipeIngredientRecipeProductRecord, ServicesPhotosOperationsRecipeIngredientEcProductRecord>>,
)
