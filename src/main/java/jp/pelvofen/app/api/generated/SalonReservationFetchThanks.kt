/*
 * Bundles the request, response and validation types for one endpoint path, and builds new API
 * descriptors for that path on each property read.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonReservationFetchThanks {
    const val endpoint = "salon/reservation/fetch_thanks"

    /**
     * The getter builds a new NBApi on every access and passes only the response serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(
            endpoint,
            Response.serializer()
        )

    @Serializable
    class Request(
        val id: Int,
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesReservationRecordThanksForVisitRecord,
    )

    /**
     * The id here is nullable and defaults to null, unlike in Request, so a ValidationRequest can
     * be built without it.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null,
    ): Requestable;

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi<ValidationRequest>(
            endpoint
        )
}
