/*
 * Pairs the request, response and validation types of one search endpoint with handles that call
 * or validate it.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonSearchGetCompaniesWithLines {
    @Serializable
    class Request(
        @SerialName("prefecture_ids")
        val prefectureIds: Set<Int>,
    ) : Requestable

    @Serializable
    class Response(
        val data: List<ServicesSalonsSearchAreaTrainCompanyWithLinesRecord>,
    )

    internal const val endpoint: String = "salon/search/get_companies_with_lines"
    /**
     * The getter builds a new handle on every read, tying the path to the Response serializer.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    /**
     * The field is nullable and defaults to null, so a validation request may leave it out.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "prefecture_ids")
        @SerialName("prefecture_ids")
        val prefectureIds: Set<Int>? = null,
    ) : Requestable
}
