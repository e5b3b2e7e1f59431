/*
 * Describes the server endpoint that creates a Stripe payment intent. The one endpoint path feeds
 * two builders: one pairs Request with the Response serializer, and one pairs it with
 * ValidationRequest. Fields marked with SerialName travel under snake_case keys.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccountCreateStripePaymentIntent {
    const val endpoint = "account/create_stripe_payment_intent"

    /**
     * A getter with no backing field, so each access builds a new NBApi.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * The amount, paymentMethodId, returnUrl and salonId fields have no defaults and must be
     * passed; name, email and phone default to null.
     */
    @Serializable
    class Request(
        val amount: Int,
        @SerialName("payment_method_id")
        val paymentMethodId: String,
        @SerialName("return_url")
        val returnUrl: String,
        val name: String? = null,
        val email: String? = null,
        val phone: String? = null,
        @SerialName("salon_id")
        val salonId: Int,
    ) : Requestable

    /**
     * The decoded payment intent sits under the "data" key.
     */
    @Serializable
    class Response(
        val data: ServicesPaymentStripePaymentIntent
    )

    /**
     * Mirrors Request, but every field is nullable and defaults to null. Each CheckItem names the
     * same key the field is serialized under.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "amount")
        val amount: Int? = null,
        @SerialName("payment_method_id")
        @CheckItem(filedName = "payment_method_id")
        val paymentMethodId: String? = null,
        @SerialName("return_url")
        @CheckItem(filedName = "return_url")
        val returnUrl: String? = null,
        @CheckItem(filedName = "name")
        val name: String? = null,
        @CheckItem(filedName = "email")
        val email: String? = null,
        @CheckItem(filedName = "phone")
        val phone: String? = null,
        @SerialName("salon_id")
        @CheckItem(filedName = "salon_id")
        val salonId: Int? = null,
    ) : Requestable

}
