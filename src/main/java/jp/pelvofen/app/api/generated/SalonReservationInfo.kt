/*
 * Groups the request, response and validation types for one reservation-detail endpoint, and both
 * API getters share its single path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 予約詳細
 */
object SalonReservationInfo {
    const val endpoint = "salon/reservation/info"
    val api get() = NBApi<Request, Response>(endpoint = endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint = endpoint)

    @Serializable
    class Request(val id: Int) : Requestable

    @Serializable
    class Response(val data: ServicesReservationReservationInfoRecord)

    /**
     * Unlike Request, the id here is nullable and defaults to null, so a missing id can still be
     * checked.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null,
    ) : Requestable
}
