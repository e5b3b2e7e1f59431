/*
 * Serializable payload that pairs a list of tag categories with a list of described tags.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ApiV6ServicesStartPhotoTagsRecord(
    val categories: List<ServicesPhotosRecordTagsTagCategoryRecord>,
    val tags: List<ServicesPhotosRecordTagsDescribedTagRecord>,
)
