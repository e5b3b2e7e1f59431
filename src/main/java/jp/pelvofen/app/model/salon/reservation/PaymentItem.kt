/*
 * Bundles a Stripe payment method and intent with the price fixed for them; intentStatus starts
 * null and stays mutable so it can be set later.
 */
package jp.pelvofen.app.model.salon.reservation

import com.stripe.android.model.StripeIntent

import jp.pelvofen.app.api.generated.ServicesPaymentStripePaymentIntent
import jp.pelvofen.app.api.generated.ServicesPaymentStripePaymentMethod

class PaymentItem(
    val paymentMethod: ServicesPaymentStripePaymentMethod,
    val intent: ServicesPaymentStripePaymentIntent,
    val determinedPrice: Int,
    var intentStatus: StripeIntent.Status? = null
)
