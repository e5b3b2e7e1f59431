/*
 * Holds one user's profile as decoded from JSON with kotlinx.serialization, mapping each
 * snake_case key named in @SerialName onto a camelCase property. Nested records such as salons,
 * practitioners and photo lists decode through their own serializers, and update_datetime decodes
 * through NBDatetimeSerializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property is nullable or has a default, so every listed key must be present and non-null in
 * the input, or decoding fails with a serialization exception instead of building a partial
 * record.
 */
@Serializable
data class ServicesUsersRecordUserRecord(
    @SerialName("id")
    val id: Int,
    @SerialName("display_name")
    val displayName: String,
    @SerialName("icon")
    val icon: NBImage,
    @SerialName("manicurist_flag")
    val manicuristFlag: Boolean,
    @SerialName("self_manicurist_flag")
    val selfManicuristFlag: Boolean,
    @SerialName("self_introduction_text")
    val selfIntroductionText: String,
    @SerialName("update_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val updateDatetime: NBDatetime,
    @SerialName("preference_tags")
    val preferenceTags: List<String>,
    @SerialName("salons")
    val salons: List<ServicesSalonsRecordBaseSimpleSalonRecord>,
    @SerialName("practitioners")
    val practitioners: List<ServicesUsersRecordSalonUserSalonsRecordPractitioner>,
    @SerialName("photo_count")
    val photoCount: Int,
    @SerialName("kawaii_count")
    val kawaiiCount: Int,
    @SerialName("following_count")
    val followingCount: Int,
    @SerialName("follower_count")
    val followerCount: Int,
    @SerialName("recent_photos")
    val recentPhotos: List<ServicesRecordsPhotosSimpleSimplePhotoRecord>,
    @SerialName("popular_photos")
    val popularPhotos: List<ServicesRecordsPhotosSimpleSimplePhotoRecord>,
)
