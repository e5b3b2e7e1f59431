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

    /**
     * Both the call and its validation use this path.
     */
    const val endpoint = "account/sharable"
    fun getApi(): NBApi<Request, Response> = NBApi(endpoint, Response.serializer())
    fun getValidationApi() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * Carries the same targets field as Request.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem("targets")
        val targets: Set<ServicesAccountSharableTarget>? = null,
    ) : Requestable
}
