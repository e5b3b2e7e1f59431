/*
 * Declares one immutable data class that kotlinx.serialization turns to and from JSON, holding an
 * id, a name, an address, stations, payment tags, images, counters, menu groups, members,
 * practitioners, photos and reviews. Each property maps to one JSON key, and @SerialName ties the
 * snake_case keys to the camelCase names. Many fields are other types from this package, so
 * decoding one object also decodes every nested record and list inside it. Nothing here checks
 * values, so counts, strings and lists keep whatever the input held.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordSalonRecord(
    val id: Int,
    val name: String,
    val image: NBImage,
    val booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking,
    val address: String,
    val city: ServicesRecordsAreaNestedCityRecord? = null,
    @SerialName(value = "nearest_station_id")
    val nearestStationId: Int? = null,
    val stations: List<ServicesSalonsRecordBaseSalonStationRecord>,
    val headline: String,
    val budget: ServicesSalonsRecordBaseSimpleSalonRecordBudgetRecord? = null,
    @SerialName(value = "tax_indication")
    val taxIndication: UtilsTaxIndication,
    @SerialName(value = "last_reservation_timestamp")
    val lastReservationTimestamp: NBDatetime? = null,
    @SerialName(value = "account_id")
    val accountId: Int,
    val state: ServicesSalonsRecordBaseBaseSalonRecordState,
    val plan: CoreModelsSalonsPlanSalonPlan,
    @SerialName(value = "name_kana")
    val nameKana: String,
    @SerialName(value = "allowed_contact_kinds")
    val allowedContactKinds: Set<CoreModelsSalonsBasicSalonContactKind>,
    @SerialName(value = "pr_comment")
    val prComment: String,
    @SerialName(value = "campaign_comment")
    val campaignComment: String,
    @SerialName(value = "editorial_comment")
    val editorialComment: String,
    val message: String,
    @SerialName(value = "menu_caption")
    val menuCaption: String,
    @SerialName(value = "address_public")
    val addressPublic: Boolean,
    val location: ServicesRecordsAreaGeoLocationRecord? = null,
    val access: String,
    @SerialName(value = "shop_hour")
    val shopHour: String,
    @SerialName(value = "shop_holiday")
    val shopHoliday: String,
    @SerialName(value = "can_pay_by_cash")
    val canPayByCash: Boolean,
    @SerialName(value = "credit_cards")
    val creditCards: List<ServicesSalonsRecordBaseBaseSalonRecordTag>,
    @SerialName(value = "payment_methods")
    val paymentMethods: List<ServicesSalonsRecordBaseBaseSalonRecordTag>,
    val gels: List<ServicesSalonsRecordBaseBaseSalonRecordTag>,
    val features: List<ServicesSalonsRecordBaseBaseSalonRecordTag>,
    @SerialName(value = "phone_number")
    val phoneNumber: String,
    @SerialName(value = "web_site_url")
    val webSiteUrl: String? = null,
    @SerialName(value = "blog_url")
    val blogUrl: String? = null,
    @SerialName(value = "twitter_user_name")
    val twitterUserName: String,
    @SerialName(value = "facebook_page_url")
    val facebookPageUrl: String? = null,
    @SerialName(value = "instagram_username")
    val instagramUsername: String,
    @SerialName(value = "line_id")
    val lineId: String,
    @SerialName(value = "update_datetime")
    val updateDatetime: NBDatetime,
    val images: List<ServicesSalonsRecordBaseBaseSalonRecordImage>,
    @SerialName(value = "photo_count")
    val photoCount: Int,
    @SerialName(value = "kawaii_count")
    val kawaiiCount: Int,
    @SerialName(value = "follower_count")
    val followerCount: Int,
    @SerialName(value = "review_count")
    val reviewCount: Int,
    @SerialName(value = "recent_photos")
    val recentPhotos: List<ServicesRecordsPhotosSimpleSimplePhotoRecord>,
    @SerialName(value = "popular_photos")
    val popularPhotos: List<ServicesRecordsPhotosSimpleSimplePhotoRecord>,
    @SerialName(value = "review_generation_summary")
    val reviewGenerationSummary: ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecord? = null,
    val badge: ServicesSalonsRecordSummarySalonSummaryRecordBadge,
    @SerialName(value = "menu_groups")
    val menuGroups: List<ServicesSalonsRecordMenuSalonMenuGroupRecord>,
    @SerialName(value = "has_limited_menus_for_non_regular_customers")
    val hasLimitedMenusForNonRegularCustomers: Boolean,
    val members: List<ServicesRecordsUsersSimpleSimpleUserRecord>,
    val practitioners: List<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord>,
    @SerialName(value = "monthly_pv")
    val monthlyPv: Int,
    @SerialName(value = "bookmark_count")
    val bookmarkCount: Int,
    @SerialName(value = "job_post")
    val jobPost: ServicesSalonsRecordAdditionalSalonAdditionalInformationRecordJobPostRecord? = null,
    @SerialName(value = "pickup_review")
    val pickupReview: ServicesRecordsSalonsReviewSalonReviewRecord? = null,
    @SerialName(value = "pickup_photos")
    val pickupPhotos: List<ServicesRecordsPhotosSimpleSimplePhotoRecord>,
    @SerialName(value = "recent_reviews")
    val recentReviews: List<ServicesRecordsSalonsReviewSalonReviewRecord>,
    @SerialName(value = "special_tags")
    val specialTags: Set<CoreModelsSalonsMiscSalonSpecialTagKind>,
)
