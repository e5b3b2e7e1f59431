/*
 * Defines the confirm-Stripe-payment-intent call: one payment intent ID goes in, a wrapped Stripe
 * payment intent comes out, and a validation form uses the same endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccountConfirmStripePaymentIntent {
    const val endpoint = "account/confirm_stripe_payment_intent"

    /**
     * A new NBApi is built on each access, and Response.serializer() decodes the reply.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(
            endpoint,
            Response.serializer(),
        )
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(
            endpoint,
        )
    }

    @Serializable
    class Request(
        @SerialName("payment_intent_id") val paymentIntentId: String,
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesPaymentStripePaymentIntent,
    )

    /**
     * The field is nullable and defaults to null, so it may be omitted.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "payment_intent_id") @SerialName("payment_intent_id") val paymentIntentId: String? = null,
    ) : Requestable
}
