/*
 * Defines the request and response shapes for the account/update_stripe_payment_intent call and
 * builds API handles from that endpoint. Request requires only the payment intent id, and its
 * other fields default to null. ValidationRequest uses the same JSON keys but makes every field
 * optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccountUpdateStripePaymentIntent {
        /**
         * Both api and validationApi read this, so changing it moves both calls.
         */
        const val endpoint = "account/update_stripe_payment_intent"

        @Serializable
        class Request (

            @SerialName("payment_intent_id")
            val paymentIntentId: String,

            val amount : Int? = null,

            @SerialName("payment_method_id")
            val paymentMethodId: String? = null,

            val name: String? = null,

            val email: String? = null,

            val phone: String? = null

        ): Requestable

        @Serializable
        class Response(
            val data: ServicesPaymentStripePaymentIntent
        )

        /**
         * This is a getter, so each read builds a new NBApi rather than reusing one.
         */
        val api : NBApi<Request, Response>
            get() = NBApi(endpoint, Response.serializer())

        val validationApi : ValidationApi<ValidationRequest>
            get() = ValidationApi(endpoint)

        /**
         * Only the snake_case keys need SerialName, because the other property names already match
         * their filedName values.
         */
        @Serializable
        class ValidationRequest (

            @SerialName("payment_intent_id")
            @CheckItem(filedName = "payment_intent_id")
            val paymentIntentId: String? = null,

            @CheckItem(filedName = "amount")
            val amount : Int? = null,

            @SerialName("payment_method_id")
            @CheckItem(filedName = "payment_method_id")
            val paymentMethodId: String? = null,

            @CheckItem(filedName = "name")
            val name: String? = null,

            @CheckItem(filedName = "email")
            val email: String? = null,

            @CheckItem(filedName = "phone")
            val phone: String? = null

        ): Requestable
    }
