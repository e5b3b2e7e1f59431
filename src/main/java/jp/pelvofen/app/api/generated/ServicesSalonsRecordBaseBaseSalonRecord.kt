package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 店舗情報
 */
@Serializable
public data class ServicesSalonsRecordBaseBaseSalonRecord(
  public val id: Int,
  public val name: String,
  public val image: NBImage,
  public val booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking,
  public val address: String,
  public val city: ServicesRecordsAreaNestedCityRecord? = null,
  @SerialName("nearest_station_id")
  public val nearestStationId: Int? = null,
  public val stations: List<ServicesSalonsRecordBaseSalonStationRecord>,
  public val headline: String,
  public val budget: ServicesSalonsRecordBaseSimpleSalonRecordBudgetRecord? = null,
  @SerialName("tax_indication")
  public val taxIndication: UtilsTaxIndication,
  @SerialName("last_reservation_timestamp")
  public val lastReservationTimestamp: NBDatetime? = null,
  @SerialName("account_id")
  public val accountId: Int,
  public val state: ServicesSalonsRecordBaseBaseSalonRecordState,
  public val plan: CoreModelsSalonsPlanSalonPlan,
  @SerialName("name_kana")
  public val nameKana: String,
  @SerialName("allowed_contact_kinds")
  public val allowedContactKinds: Set<CoreModelsSalonsBasicSalonContactKind>,
  @SerialName("pr_comment")
  public val prComment: String,
  @SerialName("campaign_comment")
  public val campaignComment: String,
  @SerialName("editorial_comment")
  public val editorialComment: String,
  public val message: String,
  @SerialName("menu_caption")
  public val menuCaption: String,
  @SerialName("address_public")
  public val addressPublic: Boolean,
  public val location: ServicesRecordsAreaGeoLocationRecord? = null,
  public val access: String,
  @SerialName("shop_hour")
  public val shopHour: String,
  @SerialName("shop_holiday")
  public val shopHoliday: String,
  @SerialName("can_pay_by_cash")
  public val canPayByCash: Boolean,
  @SerialName("credit_cards")
  public val creditCards: List<ServicesSalonsRecordBaseBaseSalonRecordTag>,
  @SerialName("payment_methods")
  public val paymentMethods: List<ServicesSalonsRecordBaseBaseSalonRecordTag>,
  public val gels: List<ServicesSalonsRecordBaseBaseSalonRecordTag>,
  public val features: List<ServicesSalonsRecordBaseBaseSalonRecordTag>,
  @SerialName("phone_number")
  public val phoneNumber: String,
  @SerialName("web_site_url")
  public val webSiteUrl: String? = null,
  @SerialName("blog_url")
  public val blogUrl: String? = null,
  @SerialName("twitter_user_name")
  public val twitterUserName: String,
  @SerialName("facebook_page_url")
  public val facebookPageUrl: String? = null,
  @SerialName("instagram_username")
  public val instagramUsername: String,
  @SerialName("line_id")
  public val lineId: String,
  @SerialName("update_datetime")
  public val updateDatetime: NBDatetime,
  public val images: List<ServicesSalonsRecordBaseBaseSalonRecordImage>,
)
