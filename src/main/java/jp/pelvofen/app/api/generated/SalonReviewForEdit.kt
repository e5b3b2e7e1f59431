/*
 * Describes one endpoint: a request carrying an id, a response wrapping one salon review record,
 * and typed API and validation handles bound to the same path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/// Auto generated. Don't edit!
object SalonReviewForEdit {
    const val endpoint = "salon/review/for_edit"

    /**
     * The getter builds a new handle on each access.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(val id: Int) : Requestable

    @Serializable
    class Response(val data: ServicesSalonsReviewSalonReviewRecord)

    /**
     * The id defaults to null, so it may be omitted.
     */
    @Serializable
    class ValidationRequest(@CheckItem("id") val id: Int? = null) : Requestable
}
