/*
 * Serializable card details of a payment method: type, brand, last four digits and expiry.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPaymentStripePaymentMethodCard(
    val type: ServicesPaymentStripePaymentMethodType,
    val brand: String,
    val last4: String,
    @SerialName("exp_year") val expYear: Int,
    @SerialName("exp_month") val expMonth: Int,
)
