/*
 * Holds one reservation as decoded from JSON by kotlinx.serialization, with snake_case keys mapped
 * onto camelCase properties through SerialName. Nested records carry the user, status, ordered
 * menus, practitioners, cancel policy rules, photo and practice. Every datetime, including each
 * element of preferredDatetimes, goes through NBDatetimeSerializer, while taxIndication and
 * paymentMethod use the Serializer classes nested in their own types. Properties that are nullable
 * and default to null may be missing from the input and then decode as null. Every other property
 * must be present, or decoding fails.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key such as instant_flag or create_datetime must appear with a non-null value, because its
 * property has no default and does not allow null, so a missing key or a null makes decoding
 * throw. A key such as tax_rate or thanks_id may be left out or sent as null, and both cases give
 * null. Because assignablePractitionerIds is a Set, a repeated id in the JSON array is kept only
 * once, so [3, 3, 5] decodes to {3, 5}. As a data class, equals and copy compare and copy all
 * listed properties, and for that Set the order of ids does not affect equality.
 */
@Serializable
data class ServicesReservationRecordReservationRecord(
    val id: Int,
    @SerialName("salon_id")
    val salonId: Int,
    val user: ServicesUsersRecordPersonal_infoPersonalInformationRecord,
    val status: ServicesReservationRecordReservationStatusRecord,
    @SerialName("cancel_deadline")
    @Serializable(with = NBDatetimeSerializer::class)
    val cancelDeadline: NBDatetime? = null,
    @SerialName("payment_method_change_deadline")
    @Serializable(with = NBDatetimeSerializer::class)
    val paymentMethodChangeDeadline: NBDatetime? = null,
    @SerialName("instant_flag")
    val instantFlag: Boolean,
    @SerialName("has_organized_data")
    val hasOrganizedData: Boolean,
    @SerialName("preferred_datetimes")
    val preferredDatetimes: List<@Serializable(with = NBDatetimeSerializer::class) NBDatetime>? = null,
    @SerialName("simple_calendar_preferred_timespan")
    val simpleCalendarPreferredTimespan: String? = null,
    @SerialName("reserved_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val reservedDatetime: NBDatetime? = null,
    @SerialName("auto_failure_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val autoFailureDatetime: NBDatetime? = null,
    val duration: Int,
    @SerialName("prep_duration")
    val prepDuration: Int,
    val price: Int,
    @SerialName("tax_indication")
    @Serializable(with = UtilsTaxIndication.Serializer::class)
    val taxIndication: UtilsTaxIndication? = null,
    @SerialName("tax_rate")
    val taxRate: Float? = null,
    val menus: String,
    @SerialName("ordered_menus")
    val orderedMenus: List<ServicesReservationRecordReservationRecordOrderedMenu>,
    val practitioner: ServicesReservationRecordReservationRecordPractitioner? = null,
    @SerialName("named_practitioner")
    val namedPractitioner: ServicesReservationRecordReservationRecordPractitioner? = null,
    val note: String,
    val questions: String,
    @SerialName("applied_cancel_policy_rules")
    val appliedCancelPolicyRules: List<ServicesSalonsRecordBaseCancelPolicyRuleRecord>,
    @SerialName("applied_cancel_policy_details")
    val appliedCancelPolicyDetails: List<String>,
    @SerialName("online_payment")
    val onlinePayment: Boolean,
    @SerialName("online_payment_captured_amount")
    val onlinePaymentCapturedAmount: Int? = null,
    @SerialName("consumed_point_amount")
    val consumedPointAmount: Int,
    @SerialName("expected_charge")
    val expectedCharge: Int,
    @SerialName("expected_point_to_grant")
    val expectedPointToGrant: Int? = null,
    @SerialName("granted_point")
    val grantedPoint: Int,
    @SerialName("expected_point_to_restore")
    val expectedPointToRestore: Int? = null,
    @SerialName("restored_point")
    val restoredPoint: Int,
    @SerialName("payment_method")
    @Serializable(with = CoreModelsSalonsReservationsReservationPaymentMethod.Serializer::class)
    val paymentMethod: CoreModelsSalonsReservationsReservationPaymentMethod,
    @SerialName("cancelation_fee")
    val cancelationFee: Int? = null,
    @SerialName("matching_fee_rate")
    val matchingFeeRate: Float? = null,
    @SerialName("practitioner_restricted")
    val practitionerRestricted: Boolean,
    @SerialName("assignable_practitioner_ids")
    val assignablePractitionerIds: Set<Int>,
    @SerialName("registered_by_salon")
    val registeredBySalon: Boolean,
    @SerialName("by_invitation")
    val byInvitation: Boolean,
    @SerialName("first_visit_flag")
    val firstVisitFlag: Boolean? = null,
    @SerialName("color_tag_id")
    val colorTagId: Int? = null,
    @SerialName("arbitrary_deadline_to_give_thanks")
    @Serializable(with = NBDatetimeSerializer::class)
    val arbitraryDeadlineToGiveThanks: NBDatetime? = null,
    val photo: ServicesReservationRecordReservationRecordPhoto? = null,
    val content: String,
    @SerialName("from_rwg")
    val fromRwg: Boolean,
    @SerialName("rwg_merchant_changed")
    val rwgMerchantChanged: Boolean,
    @SerialName("create_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val createDatetime: NBDatetime,
    val practice: ServicesReservationRecordReservationRecordPractice? = null,
    @SerialName("thanks_id")
    val thanksId: Int? = null,
    @SerialName("unique_event_id")
    val uniqueEventId: String,
)
