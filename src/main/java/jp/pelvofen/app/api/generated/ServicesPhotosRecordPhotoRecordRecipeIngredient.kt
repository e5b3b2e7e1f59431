/*
 * Holds one recipe ingredient for kotlinx.serialization, mapping snake_case JSON keys to
 * properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name and brand_name are required; omitted keys decode to null.
 */
@Serializable
data class ServicesPhotosRecordPhotoRecordRecipeIngredient(
    @SerialName("ec_product_id") val ecProductId: Int? = null,
    val name: String,
    @SerialName("brand_name") val brandName: String,
    @SerialName("category_name") val categoryName: String? = null,
    val image: NBImage? = null,
    @SerialName("web_site_url") val webSiteUrl: String? = null,
)
