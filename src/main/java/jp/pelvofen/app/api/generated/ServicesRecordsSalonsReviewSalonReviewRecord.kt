/*
 * Holds one salon review decoded from JSON with kotlinx.serialization, bundling the reviewing
 * user, rate, images and timestamps into one immutable value.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys map to properties through SerialName; only practitionerId and generation
 * have defaults and may be absent, while any other missing key makes decoding fail.
 */
@Serializable
data class ServicesRecordsSalonsReviewSalonReviewRecord(
    val id: Int,
    val user: ServicesRecordsUsersSimpleSimpleUserRecord,
    @SerialName("salon_id")
    val salonId: Int,
    @SerialName("visited_date")
    val visitedDate: String,
    val rate: CoreModelsSalonsBasicSalonReviewRate,
    @SerialName("rate_icon_url")
    val rateIconUrl: String,
    @SerialName("image_list")
    val imageList: List<NBImage>,
    @SerialName("practitioner_id")
    val practitionerId: Int? = null,
    @SerialName("create_datetime")
    val createDatetime: NBDatetime,
    @SerialName("update_datetime")
    val updateDatetime: NBDatetime,
    val comment: String,
    @SerialName("pickup_flag")
    val pickupFlag: Boolean,
    val generation: CoreModelsGenerationGeneration? = null
)
