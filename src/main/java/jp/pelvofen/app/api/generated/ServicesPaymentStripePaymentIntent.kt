/*
 * Carries a Stripe payment intent's id and client secret, both required when decoding.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPaymentStripePaymentIntent(
    val id: String,
    @SerialName("client_secret") val clientSecret: String,
)
