/*
 * Serializable payment method: an id paired with its card details.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesPaymentStripePaymentMethod(
    val id: String,
    val payload: ServicesPaymentStripePaymentMethodCard,
)
