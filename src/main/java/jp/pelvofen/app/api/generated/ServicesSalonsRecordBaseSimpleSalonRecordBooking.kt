/*
 * Carries a salon record's booking settings between JSON and Kotlin through kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordBaseSimpleSalonRecordBooking(
    val available: Boolean,
    val instant: Boolean,
    @SerialName("online_payment_acceptance")
    val onlinePaymentAcceptance: CoreModelsSalonsBasicSalonOnlinePaymentAcceptance,
    @SerialName("online_payment_card_brands")
    val onlinePaymentCardBrands: List<CoreModelsPaymentStripeStripeCardBrand>,
    @SerialName("acceptable_customers")
    val acceptableCustomers: CoreModelsSalonsBasicSalonAcceptableCustomers,
    @SerialName("cancel_policy_rules")
    val cancelPolicyRules: List<ServicesSalonsRecordBaseCancelPolicyRuleRecord>,
    @SerialName("cancelation_period")
    val cancelationPeriod: Int,
    @SerialName("prep_duration")
    val prepDuration: Int,
    @SerialName("naming_required")
    val namingRequired: Boolean,
)
