/*
 * Describes the "salon/reservation/list" endpoint. Request carries an optional salon, status set,
 * scrolling key and limit, all null by default; Response wraps one
 * reservation-record-for-scrolling object; ValidationRequest repeats Request's fields for
 * checking. Both accessors at the end target the same endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonReservationList {
    @Serializable
    class Request(

        @SerialName("salon_id") val salonId: Int? = null,
        @SerialName("status") val status: Set<CoreModelsSalonsReservationsReservationStatus>? = null,
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        @SerialName("limit") val limit: Int? = null,

    ) : Requestable

    @Serializable
    class Response(
        @SerialName("data") val data: ServicesReservationRecordReservationRecordForScrolling,
    )

    /**
     * Mirrors Request field for field, and each CheckItem filedName equals its SerialName.
     */
    @Serializable
    class ValidationRequest(

        @CheckItem(filedName = "salon_id")
        @SerialName("salon_id")
        val salonId: Int? = null,
        @CheckItem(filedName = "status")
        @SerialName("status")
        val status: Set<CoreModelsSalonsReservationsReservationStatus>? = null,
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
        @CheckItem(filedName = "limit")
        @SerialName("limit")
        val limit: Int? = null,

        ) : Requestable
    const val endpoint = "salon/reservation/list"
    /**
     * A getter, so every read constructs a new NBApi rather than reusing one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
