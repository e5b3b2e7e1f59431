/*
 * Defines the salon search completion-candidates calls: a request of text with an optional limit,
 * a response listing candidate records, and a validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * salon/search/get_candidates
 */
object SalonSearchGetCandidates {
    const val endpoint = "salon/search/get_candidates"

    /**
     * Built anew on each access, pairing the endpoint with the Response serializer.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint,Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    /**
     * Salon Search Auto Complete Candidates Params
     */
    @Serializable
    class Request(
        val text: String,
        val limit: Int? = null,
    ) : Requestable

    @Serializable
    class Response (
        val data: List<ServicesSalonsSearchCompletionCandidateRecord>,
    )
    /**
     * All fields default to null, so either can be omitted.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem("text") val text: String? = null,
        @CheckItem("limit") val limit: Int? = null,
    ) : Requestable
}
