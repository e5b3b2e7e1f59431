/*
 * Pairs one endpoint path with an empty request, a response wrapping a list of Stripe payment
 * methods, and an empty validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Suppress("ClassName", "unused")
object AccountListStripePaymentMethods {
    const val endpoint = "account/list_stripe_payment_methods"

    /**
     * A getter, so every read builds a new NBApi instead of reusing one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request : Requestable

    @Serializable
    class Response(
        val data: List<ServicesPaymentStripePaymentMethod>,
    )

    @Serializable
    class ValidationRequest : Requestable
}
