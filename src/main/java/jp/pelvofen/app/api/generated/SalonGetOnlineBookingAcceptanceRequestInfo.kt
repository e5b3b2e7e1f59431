/*
 * Describes the salon/get_online_booking_acceptance_request_info endpoint: a request sending one
 * salon_id and a response wrapping a single data object, plus a validation variant sharing the
 * same endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonGetOnlineBookingAcceptanceRequestInfo {
    const val endpoint = "salon/get_online_booking_acceptance_request_info"

    /**
     * Because this is a getter, each access builds a new NBApi from the endpoint and the Response
     * serializer.
     */
    val api: NBApi<Request, Response> get() = NBApi(
        endpoint,
        Response.serializer(),
    )

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int,
    ) : Requestable {}

    @Serializable
    class Response(
        val data: ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo,
    )

    /**
     * Same salon_id field as Request, but nullable with a null default, so it can be built without
     * an id.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "salon_id")
        @SerialName("salon_id")
        val salonId: Int? = null,
    ) : Requestable {}
}
