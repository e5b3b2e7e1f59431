/*
 * Defines the wire shapes for the "salon/reservation/make" endpoint. It also gives two accessors
 * that pair those shapes with the endpoint path. Request carries the booking: salon, menus,
 * candidate datetimes, customer details, answers, and snapshot fields named "...then" (menu data,
 * practitioner, tax, point return rate). Response wraps the returned reservation under a "data"
 * key. ValidationRequest repeats every Request field as nullable, so a partial form can be sent to
 * the validation accessor. Both accessors read the same endpoint constant.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Singleton namespace, so callers reach everything as SalonReservationMake.api,
 * SalonReservationMake.Request and so on.
 */
object SalonReservationMake {

    /**
     * Both api and validationApi build from this one constant, so changing it retargets both
     * together.
     */
    const val endpoint = "salon/reservation/make"
    /**
     * A custom getter with no backing field builds a new NBApi on every access.
     * Response.serializer() is passed so the body is decoded as Response, with Request as the
     * typed input.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    /**
     * Also rebuilt on each access. It gets only the endpoint and the ValidationRequest type, with
     * no response serializer.
     */
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
    @Serializable class Request(
        @SerialName("salon_id") val salonId: Int,
        @SerialName("payment_intent_id") val paymentIntentId: String? = null,
        @SerialName("platform_type") val platformType: CoreModelsSalonsReservationsReservationPlatformType? = null,
        val menus: Set<Int>,
        val replacements: Map<Int, ServicesReservationMakeMakeReservationRequestReplacementOption?>? = null,
        val datetimes: Set<NBDatetime>,
        @SerialName("practitioner_id") val practitionerId: Int? = null,
        val name: String,
        @SerialName("name_kana") val nameKana: String,
        val tel: String,
        @SerialName("first_visit_flag") val firstVisitFlag: Boolean,
        @SerialName("question_answers") val questionAnswers: Map<Int, Int>,
        @SerialName("free_input") val freeInput: String,
        @SerialName("mail_confirmation_code") val mailConfirmationCode: String? = null,
        @SerialName("photo_id") val photoId: Int? = null,
        @SerialName("agreed_notice_then") val agreedNoticeThen: String? = null,
        @SerialName("menu_data_then") val menuDataThen: Map<Int, ServicesReservationMakeMakeReservationRequestMenuData>,
        @SerialName("practitioner_then") val practitionerThen: ServicesReservationMakeMakeReservationRequestPractitioner? = null,
        @SerialName("tax_indication_then") val taxIndicationThen: UtilsTaxIndication? = null,
        @SerialName("tax_rate_then") val taxRateThen: Float? = null,
        @SerialName("point_amount_to_consume") val pointAmountToConsume: Int? = null,
        @SerialName("online_payment_point_return_rate_then") val onlinePaymentPointReturnRateThen: Float? = null,
        @SerialName("cancel_policy") val cancelPolicy: List<CoreModelsSalonsBasicSalonCancelPolicyRule>,
        @SerialName("instant_booking") val instantBooking: Boolean,
        @SerialName("rwg_token") val rwgToken: ServicesReservationMakeMakeReservationRequestRwgConversion? = null
    ) : Requestable
    @Serializable class Response(
        val data: ServicesReservationMakeMakeReservationResponse
    )
    @Serializable class ValidationRequest(
        @CheckItem("salon_id")
        @SerialName("salon_id")
        val salonId: Int? = null,
        @CheckItem("payment_intent_id")
        @SerialName("payment_intent_id")
        val paymentIntentId: String? = null,
        @CheckItem("platform_type")
        @SerialName("platform_type")
        val platformType: CoreModelsSalonsReservationsReservationPlatformType? = null,
        @CheckItem("menus")
        val menus: Set<Int>? = null,
        @CheckItem("replacements")
        val replacements: Map<Int, ServicesReservationMakeMakeReservationRequestReplacementOption?>? = null,
        @CheckItem("datetimes")
        val datetimes: Set<NBDatetime>? = null,
        @CheckItem("practitioner_id")
        @SerialName("practitioner_id")
        val practitionerId: Int? = null,
        @CheckItem("name")
        val name: String? = null,
        @CheckItem("name_kana")
        @SerialName("name_kana")
        val nameKana: String? = null,
        @CheckItem("tel")
        val tel: String? = null,
        @CheckItem("first_visit_flag")
        @SerialName("first_visit_flag")
        val firstVisitFlag: Boolean? = null,
        @CheckItem("question_answers")
        @SerialName("question_answers")
        val questionAnswers: Map<Int, Int>? = null,
        @CheckItem("free_input")
        @SerialName("free_input")
        val freeInput: String? = null,
        @CheckItem("mail_confirmation_code")
        @SerialName("mail_confirmation_code")
        val mailConfirmationCode: String? = null,
        @CheckItem("photo_id")
        @SerialName("photo_id")
        val photoId: Int? = null,
        @CheckItem("agreed_notice_then")
        @SerialName("agreed_notice_then")
        val agreedNoticeThen: String? = null,
        @CheckItem("menu_data_then")
        @SerialName("menu_data_then")
        val menuDataThen: Map<Int, ServicesReservationMakeMakeReservationRequestMenuData>? = null,
        @CheckItem("practitioner_then")
        @SerialName("practitioner_then")
        val practitionerThen: ServicesReservationMakeMakeReservationRequestPractitioner? = null,
        @CheckItem("tax_indication_then")
        @SerialName("tax_indication_then")
        val taxIndicationThen: UtilsTaxIndication? = null,
        @CheckItem("tax_rate_then")
        @SerialName("tax_rate_then")
        val taxRateThen: Float? = null,
        @CheckItem("point_amount_to_consume")
        @SerialName("point_amount_to_consume")
        val pointAmountToConsume: Int? = null,
        @CheckItem("online_payment_point_return_rate_then")
        @SerialName("online_payment_point_return_rate_then")
        val onlinePaymentPointReturnRateThen: Float? = null,
        @CheckItem("cancel_policy")
        @SerialName("cancel_policy")
        val cancelPolicy: List<CoreModelsSalonsBasicSalonCancelPolicyRule>? = null,
        @CheckItem("instant_booking")
        @SerialName("instant_booking")
        val instantBooking: Boolean? = null,
        @CheckItem("rwg_token")
        @SerialName("rwg_token")
        val rwgToken: ServicesReservationMakeMakeReservationRequestRwgConversion? = null
    ) : Requestable
}
