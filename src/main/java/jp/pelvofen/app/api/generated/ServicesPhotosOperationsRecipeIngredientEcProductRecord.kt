/*
 * Serializable ingredient reference: kind may be absent from the JSON and then defaults to null,
 * while the ec_product_id key is required.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosOperationsRecipeIngredientEcProductRecord(
    val kind: Ec_productKind? = null,
    @SerialName("ec_product_id")
    val ecProductId: Int,
)
