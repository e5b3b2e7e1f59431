/*
 * Marks a Stripe payment method with whether this salon accepts it.
 */
package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.api.generated.ServicesPaymentStripePaymentMethod

class PaymentListItem(
    val paymentMethod: ServicesPaymentStripePaymentMethod,
    val availableThisSalon: Boolean
)
