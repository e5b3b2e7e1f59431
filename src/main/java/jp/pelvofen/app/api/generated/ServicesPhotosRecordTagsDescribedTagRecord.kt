/*
 * Holds one photo tag with its description, keywords, optional icon and FAQs, decoded from JSON by
 * kotlinx.serialization, with snake_case keys mapped to camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only ruby and icon have defaults, so they may be missing from the JSON and become null; a
 * missing key for any other property makes decoding fail.
 */
@Serializable
data class ServicesPhotosRecordTagsDescribedTagRecord(
    val id: Int,
    val name: String,
    val ruby: String? = null,
    val visibility: CoreModelsPhotosPhotoTagMasterVisibility,
    @SerialName("category_id") val categoryId: Int,
    @SerialName("pickup_flag") val pickupFlag: Boolean,
    val description: String,
    @SerialName("search_keyword") val searchKeyword: String,
    val keywords: List<ServicesPhotosRecordTagsDescribedTagRecordKeyword>,
    val icon: NBImage? = null,
    val faqs: List<ServicesPhotosRecordTagsDescribedTagRecordFaq>,
)
