/*
 * Pairs a list of product records with a scrolling_key, which decodes as null when absent; items
 * has no default, so it is required.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosRecipePhotoRecipeProductRecordForScrolling(
    @SerialName("scrolling_key") val scrollingKey: String? = null,
    val items: List<ServicesPhotosRecipePhotoRecipeProductRecord>
)
