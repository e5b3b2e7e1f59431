/*
 * Declares the request, validation-request and response types for the salon simple-calendar
 * endpoint, plus getters that build its API clients.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonReservationSimpleCalendars {
    /**
     * Ids are held in a Set, so duplicates collapse before sending.
     */
    @Serializable
    class Request(
        @SerialName("salon_ids")
        val salonIds: Set<Int>,
    ): Requestable

    /**
     * Ids are optional here and default to null, unlike Request.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "salon_ids")
        @SerialName("salon_ids")
        val salonIds: Set<Int>? = null,
    ): Requestable

    @Serializable
    class Response(
        // A salon id may map to null instead of a list of items
        val data: Map<Int, List<ServicesSalonsScheduleSimpleCalendarItemRecord>?>,
    )

    const val endpoint = "salon/reservation/simple_calendars"
    /**
     * Custom getter: each access builds a new client.
     */
    val api get() = NBApi<Request, Response>(endpoint = endpoint, responseSerializer = Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
