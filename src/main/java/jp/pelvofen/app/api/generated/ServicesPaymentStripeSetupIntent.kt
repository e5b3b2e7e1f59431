/*
 * Serializable Stripe setup intent holding its id and client secret, the secret read from JSON key
 * client_secret.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPaymentStripeSetupIntent(
    val id: String,
    @SerialName(value = "client_secret") val clientSecret: String,
)
