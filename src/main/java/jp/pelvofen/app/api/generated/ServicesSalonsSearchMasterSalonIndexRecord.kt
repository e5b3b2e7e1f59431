/*
 * Holds one salon entry from a search index, read from and written to JSON with
 * kotlinx.serialization. It carries the salon's names, address visibility, booking flags, accepted
 * customers and lists of integer ids. Snake_case JSON keys map to the camelCase properties through
 * @SerialName.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only location, cityId and budgetId have null defaults, so only these may be absent from the
 * input. Any other missing key makes decoding throw. The id lists must be present, but an empty
 * array is accepted.
 */
@Serializable
public data class ServicesSalonsSearchMasterSalonIndexRecord(
  public val id: Int,
  public val name: String,
  @SerialName("name_kana")
  public val nameKana: String,
  @SerialName("address_public")
  public val addressPublic: Boolean,
  public val location: ServicesRecordsAreaGeoLocationRecord? = null,
  @SerialName("city_id")
  public val cityId: String? = null,
  @SerialName("budget_id")
  public val budgetId: CoreModelsSalonsBasicSalonBudget? = null,
  @SerialName("instant_booking_enabled")
  public val instantBookingEnabled: Boolean,
  @SerialName("acceptable_customers")
  public val acceptableCustomers: CoreModelsSalonsBasicSalonAcceptableCustomers,
  @SerialName("reservable_flag")
  public val reservableFlag: Boolean,
  @SerialName("station_ids")
  public val stationIds: List<Int>,
  @SerialName("feature_ids")
  public val featureIds: List<Int>,
  @SerialName("gel_ids")
  public val gelIds: List<Int>,
  @SerialName("credit_card_ids")
  public val creditCardIds: List<Int>,
  @SerialName("payment_method_ids")
  public val paymentMethodIds: List<Int>,
  @SerialName("menu_category_ids")
  public val menuCategoryIds: List<Int>
)
