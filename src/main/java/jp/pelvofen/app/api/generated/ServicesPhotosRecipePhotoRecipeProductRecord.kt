/*
 * Decodes one product with kotlinx.serialization, including a nested brand record; web_site_url
 * and image become null when the JSON omits them.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosRecipePhotoRecipeProductRecord(
    val id: Int,
    val brand: ServicesPhotosRecipePhotoRecipeProductBrandRecord,
    val name: String,
    @SerialName("web_site_url") val webSiteUrl: String? = null,
    val image: NBImage? = null
)
