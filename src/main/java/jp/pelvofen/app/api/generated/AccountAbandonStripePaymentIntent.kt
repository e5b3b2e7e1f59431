/*
 * Defines the call that abandons a Stripe PaymentIntent at one endpoint path: the request carries
 * the intent's ID and the response wraps the resulting PaymentIntent. The api and validationApi
 * properties both point at that same path, with api decoding replies through the Response
 * serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * StripeのPaymentIntentを破棄する
 */
public object AccountAbandonStripePaymentIntent {
    public const val endpoint: String = "account/abandon_stripe_payment_intent"

    /**
     * The getter builds a new NBApi on each access rather than caching one.
     */
    public val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(endpoint, Response.serializer())

    public val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    public class Request(
        /** 破棄するStripe決済のPaymentIntentのID(ID) */
        @SerialName("payment_intent_id")
        public val paymentIntentId: String,
    ): Requestable

    @Serializable
    public class Response(
        /** Stripe決済のPaymentIntent */
        public val data: ServicesPaymentStripePaymentIntent,
    )

    /**
     * Mirrors Request under the same wire name, but the ID is nullable and defaults to null, so
     * this object can be built without an ID.
     */
    @Serializable
    public class ValidationRequest(
        /** 破棄するStripe決済のPaymentIntentのID(ID) */
        @SerialName("payment_intent_id")
        @CheckItem(filedName = "payment_intent_id")
        public val paymentIntentId: String? = null,
    ): Requestable
}
