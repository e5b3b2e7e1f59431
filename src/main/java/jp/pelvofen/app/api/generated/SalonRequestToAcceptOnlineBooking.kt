/*
 * Describes the salon online-booking acceptance endpoint: one serializable request carrying a
 * salon id, a response whose data can only be null, and a validation request where the id may be
 * omitted.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonRequestToAcceptOnlineBooking {
    const val endpoint: String = "salon/request_to_accept_online_booking"

    /**
     * A custom getter, so each access builds a new NBApi.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int
    ) : Requestable

    @Serializable
    class Response(val data: Nothing?)


    /**
     * The id defaults to null so that validation can be requested without a value.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("salon_id")
        @CheckItem(filedName = "salon_id")
        val salonId: Int? = null
    ) : Requestable
}
