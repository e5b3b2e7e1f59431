/*
 * Bundles the request and response types and API handles for the account/me endpoint, whose
 * response wraps an ApiServicesAccountAccountInfoRecord under data.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * account/me returns ApiServicesAccountAccountInfoRecord
 */
object AccountMe {

    const val endpoint = "account/me"

    @Serializable
    class ValidationRequest: Requestable

    @Serializable
    class Request: Requestable

    @Serializable
    class Response(
        val data: ApiServicesAccountAccountInfoRecord
    )

    /**
     * A getter, so this expression runs again on every access.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
