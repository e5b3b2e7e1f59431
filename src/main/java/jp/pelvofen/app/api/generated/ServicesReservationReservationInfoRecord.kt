/*
 * Holds one reservation-info payload decoded with kotlinx.serialization, mapping snake_case JSON
 * keys to camelCase properties through SerialName and decoding the nested salon, menu, calendar,
 * question and pricing records the same way.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property without a default is required, so a payload missing any of them fails to decode;
 * only is_regular_customer may be absent, leaving null.
 */
@Serializable
data class ServicesReservationReservationInfoRecord(
    val salon: ServicesSalonsRecordSalonRecord,
    @SerialName("limited_menus")
    val limitedMenus: List<ServicesRecordsSalonsMenusSalonMenuRecord>,
    val calendar: ServicesReservationCalendarBusinessCalendarRecord,
    val questions: List<ServicesReservationReservationInfoRecordQuestion>,
    @SerialName("booking_notice")
    val bookingNotice: String,
    @SerialName("datetime_patterns")
    val datetimePatterns: List<ServicesReservationReservationInfoRecordDatetimePattern>,
    @SerialName("tax_rate")
    val taxRate: Float,
    @SerialName("online_payment_price_range")
    val onlinePaymentPriceRange: ServicesReservationReservationInfoRecordOnlinePaymentPriceRange,
    @SerialName("online_payment_point_return_rate")
    val onlinePaymentPointReturnRate: Float,
    val defaults: ServicesReservationReservationInfoRecordDefaults,
    @SerialName("is_regular_customer")
    val isRegularCustomer: Boolean? = null,
)
