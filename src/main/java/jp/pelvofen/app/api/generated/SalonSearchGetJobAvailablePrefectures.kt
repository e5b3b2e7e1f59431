package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonSearchGetJobAvailablePrefectures {
    /**
     * Shared by getApi and getValidationApi, so both calls target the same path.
     */
    const val endpoint = "salon/search/get_job_available_prefectures"

    /**
     * Has no fields, so this request carries no parameters.
     */
    @Serializable
    class Request: Requestable

    @Serializable
    class ValidationRequest: Requestable

    @Serializable
    class Response(val data: List<ServicesSalonsJobsJobAvailablePrefectureRecord>)

    fun getApi(): NBApi<Request, Response> {
        return NBApi(endpoint, Response.serializer())
    }

    fun getValidationApi(): ValidationApi<ValidationRequest> {
        return ValidationApi(endpoint)
    }
}
