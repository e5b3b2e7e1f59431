/*
 * Defines the request, response and API handles for the "nailnote/update" endpoint. Request
 * carries the full update under snake_case JSON keys, and ValidationRequest mirrors it with every
 * field optional and tagged with CheckItem. NBApi sends Request to the endpoint, and ValidationApi
 * receives ValidationRequest for the same endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object NailnoteUpdate {
    /**
     * Only gels, visitedDate, memo and id are required; the other fields may be left out and
     * default to null.
     */
    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int? = null,
        @SerialName("practitioner_id")
        val practitionerId: Int? = null,
        val gels: String,
        @SerialName("visited_date")
        val visitedDate: String,
        val duration: Int? = null,
        val price: Int? = null,
        val memo: String,
        val media: List<NBMedia?>? = null,
        val id: Int,
    ): Requestable

    /**
     * Because the type is Nothing?, null is the only value data can hold.
     */
    @Serializable
    class Response (
        val data: Nothing?,
    )

    /**
     * Every field is nullable with a null default, so any subset of fields can be built.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "salon_id")
        @SerialName("salon_id")
        val salonId: Int? = null,
        @CheckItem(filedName = "practitioner_id")
        @SerialName("practitioner_id")
        val practitionerId: Int? = null,
        @CheckItem(filedName = "gels")
        val gels: String? = null,
        @CheckItem(filedName = "visited_date")
        @SerialName("visited_date")
        val visitedDate: String? = null,
        @CheckItem(filedName = "duration")
        val duration: Int? = null,
        @CheckItem(filedName = "price")
        val price: Int? = null,
        @CheckItem(filedName = "memo")
        val memo: String? = null,
        @CheckItem(filedName = "media")
        val media: List<NBMedia?>? = null,
        @CheckItem(filedName = "id")
        val id: Int? = null,
    ): Requestable

    const val endpoint = "nailnote/update"
    /**
     * The getter builds a new NBApi on each access instead of caching one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
