/*
 * Holds one salon practitioner record decoded from JSON with kotlinx.serialization, where
 * @SerialName maps snake_case keys such as review_count to the camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default and none is nullable, so decoding fails if any key is missing or null.
 */
@Serializable
data class ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord(
    val id: Int,
    val name: String,
    val profile: String,
    val image: NBImage,
    @SerialName("out_of_offering")
    val outOfOffering: Boolean,
    @SerialName("naming_fee")
    val namingFee: Int,
    @SerialName("user_ids")
    val userIds: List<Int>,
    val specialties: List<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecordTag>,
    val experiences: List<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecordTag>,
    val certifications: List<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecordTag>,
    @SerialName("review_count")
    val reviewCount: Int
)
