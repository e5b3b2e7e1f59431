/*
 * Defines the empty request types, the list response and two API descriptors that all target one
 * endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonSearchGetJobAvailablePrefectures {
    const val endpoint = "salon/search/get_job_available_prefectures"

    @Serializable
    class Request: Requestable

    @Serializable
    class ValidationRequest: Requestable

    @Serializable
    class Response(val data: List<ServicesSalonsJobsJobAvailablePrefectureRecord>)

    /**
     * A getter, so each read builds a fresh NBApi that decodes replies with the Response
     * serializer.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }
}
