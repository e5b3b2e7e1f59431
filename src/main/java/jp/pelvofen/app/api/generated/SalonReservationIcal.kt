/*
 * Declares one endpoint path with its serializable request, validation-request and response types,
 * and getters that pair that path with them.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object SalonReservationIcal {
    const val endpoint = "salon/reservation/ical"

    /**
     * A custom getter, so each read builds a new NBApi instead of reusing a stored one.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    @Serializable
    class Request(val id: Int) : Requestable

    @Serializable
    class ValidationRequest(
        @CheckItem(
            filedName = "id",
        )
        val id: Int? = null,
    ) : Requestable

    @Serializable
    class Response(val data: ServicesRecordsIcalendarICSRecord)
}
