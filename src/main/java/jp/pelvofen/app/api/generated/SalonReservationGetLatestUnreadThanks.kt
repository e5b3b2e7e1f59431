/*
 * Describes the salon/reservation/get_latest_unread_thanks call, which sends an optional
 * last_read_thanks_id. When data is missing from the response, it decodes to null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonReservationGetLatestUnreadThanks {
    const val endpoint = "salon/reservation/get_latest_unread_thanks"

    /**
     * A new NBApi is built on every access rather than cached.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("last_read_thanks_id")
        val lastReadThanksId: Int? = null,
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesReservationRecordSalonAndThanksForVisitRecord? = null,
    )

    /**
     * Mirrors Request field for field, with the JSON name passed to CheckItem so validation can
     * refer to it.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("last_read_thanks_id")
        @CheckItem(filedName = "last_read_thanks_id")
        val lastReadThanksId: Int? = null,
    ): Requestable
}
