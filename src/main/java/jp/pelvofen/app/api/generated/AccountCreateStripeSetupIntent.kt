/*
 * Bundles the endpoint path, empty request types and the setup-intent response into a typed API
 * and a validation API that share one endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object AccountCreateStripeSetupIntent {
    const val endpoint = "account/create_stripe_setup_intent"

    @Serializable class Request: Requestable
    @Serializable class Response(
        val data: ServicesPaymentStripeSetupIntent,
    )

    @Serializable class ValidationRequest: Requestable

    /**
     * A getter, so each read builds a new NBApi.
     */
    val api: NBApi<Request, Response> get() =
        NBApi(
            endpoint = endpoint,
            responseSerializer = Response.serializer(),
        )

    val validationApi: ValidationApi<ValidationRequest> get() =
        ValidationApi(endpoint = endpoint)
}
