/*
 * Serializable ingredient reference: kind may be absent from the JSON and then defaults to null,
 * while recipe_product_id must be present.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosOperationsRecipeIngredientRecipeProductRecord(
    val kind: Recipe_productKind? = null,
    @SerialName("recipe_product_id")
    val recipeProductId: Int,
)
