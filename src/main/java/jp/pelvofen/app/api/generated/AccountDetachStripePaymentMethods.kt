/*
 * Describes the account endpoint that detaches a payment method by id: the request and response
 * shapes, plus getters that build an API client and a validation client for the same endpoint
 * path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccountDetachStripePaymentMethods {
    const val endpoint = "account/detach_stripe_payment_methods"

    @Serializable
    class Request(
            @SerialName("payment_method_id")
            val paymentMethodId: String
    ): Requestable

    /**
     * The data field is typed Nothing?, so only a null value can be deserialized here.
     */
    @Serializable
    class Response(
            val data: Nothing?
    )

    /**
     * The field is nullable and defaults to null, so a request with the id missing can still be
     * built and checked.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "payment_method_id")
        @SerialName("payment_method_id")
        val paymentMethodId: String? = null
    ): Requestable

    /**
     * A new client is built on every access.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(AccountDetachStripePaymentMethods.endpoint, Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(AccountDetachStripePaymentMethods.endpoint)
    }
}
