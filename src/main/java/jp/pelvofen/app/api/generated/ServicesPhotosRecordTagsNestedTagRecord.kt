/*
 * Serializable photo tag record with its category embedded, mapping snake_case keys category_id
 * and pickup_flag to camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only ruby has a default, so it may be missing and becomes null; decoding fails if any other
 * property is missing.
 */
@Serializable
data class ServicesPhotosRecordTagsNestedTagRecord(
    val id: Int,
    val name: String,
    val ruby: String? = null,
    val visibility: CoreModelsPhotosPhotoTagMasterVisibility,
    @SerialName("category_id") val categoryId: Int,
    @SerialName("pickup_flag") val pickupFlag: Boolean,
    val category: ServicesPhotosRecordTagsTagCategoryRecord,
)
