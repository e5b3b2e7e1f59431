/*
 * Bundles serializable request, response and validation types for the account/sharable endpoint,
 * plus accessors that build an NBApi and a ValidationApi on that path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object AccountSharable {
    @Serializable
    class Request(
        val targets: Set<ServicesAccountSharableTarget>? = null,
    ) : Requestable

    @Serializable
    class Response(
        val data: Map<String, Boolean>,
    )

    const val endpoint = "account/sharable"
    /**
     * Declared with a getter, so each read builds a new NBApi instance.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class ValidationRequest(
        @CheckItem("targets")
        val targets: Set<ServicesAccountSharableTarget>? = null,
    ) : Requestable
}
