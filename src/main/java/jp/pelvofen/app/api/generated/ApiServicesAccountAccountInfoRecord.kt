/*
 * Holds the account state that kotlinx.serialization decodes from JSON: the user and their salons,
 * sets of IDs the account has liked, followed, bookmarked or masked, a point balance and an EC
 * context.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiServicesAccountAccountInfoRecord(
    val user: ServicesUsersRecordUserRecord,
    @SerialName("personal_info")
    val personalInfo: ServicesUsersRecordPersonal_infoPersonalInformationRecord? = null,
    @SerialName("accept_scout_mail")
    val acceptScoutMail: Boolean,
    val salons: List<ServicesSalonsRecordSalonRecord>,
    @SerialName("liked_photo_ids")
    val likedPhotoIds: Set<Int>,
    @SerialName("following_user_ids")
    val followingUserIds: Set<Int>,
    @SerialName("follower_user_ids")
    val followerUserIds: Set<Int>,
    @SerialName("bookmarked_salon_ids")
    val bookmarkedSalonIds: Set<Int>,
    @SerialName("bookmarked_salon_menu_ids")
    val bookmarkedSalonMenuIds: Set<Int>,
    @SerialName("timeline_masked_user_ids")
    val timelineMaskedUserIds: Set<Int>,
    @SerialName("online_booking_acceptance_request_salon_ids")
    val onlineBookingAcceptanceRequestSalonIds: Set<Int>,
    @SerialName("bookmarked_article_ids")
    val bookmarkedArticleIds: Set<Int>,
    @SerialName("bookmarked_album_ids")
    val bookmarkedAlbumIds: Set<Int>,
    @SerialName("available_nb_point")
    val availableNbPoint: Int,
    @SerialName("precedence_ec_context")
    val precedenceEcContext: ApiServicesAccountAccountInfoRecordEcContext,
)
