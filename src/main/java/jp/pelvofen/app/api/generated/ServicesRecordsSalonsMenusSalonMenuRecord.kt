/*
 * Holds one salon menu entry decoded from JSON by kotlinx.serialization, with SerialName mapping
 * snake_case keys such as salon_id to camelCase properties and nested lists carrying categories,
 * replacements, visitable datetime patterns and assignable practitioners.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only discountedPrice and image have defaults, so they may be absent from the JSON, while a
 * missing key for any other property makes decoding fail.
 */
@Serializable
data class ServicesRecordsSalonsMenusSalonMenuRecord(
    val id: Int,
    @SerialName("salon_id")
    val salonId: Int,
    val title: String,
    val caption: String,
    val price: Int,
    @SerialName("discounted_price")
    val discountedPrice: Int? = null,
    val image: NBImage? = null,
    val duration: Int,
    @SerialName("display_only")
    val displayOnly: Boolean,
    @SerialName("sort_priority")
    val sortPriority: Int,
    val categories: List<ServicesRecordsSalonsMenusSalonMenuRecordCategory>,
    val replacements: List<ServicesRecordsSalonsMenusSalonMenuRecordReplacement>,
    @SerialName("visitable_datetime_patterns")
    val visitableDatetimePatterns: List<ServicesRecordsSalonsMenusSalonMenuRecordDatetimePattern>,
    @SerialName("practitioner_restricted")
    val practitionerRestricted: Boolean,
    @SerialName("assignable_practitioners")
    val assignablePractitioners: List<ServicesRecordsSalonsMenusSalonMenuRecordPractitioner>,
    @SerialName("photo_count")
    val photoCount: Int
)
