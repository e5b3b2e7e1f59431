/*
 * Describes the get_holidays call: an optional min/max date request, a response listing national
 * holiday records, and a validation request whose fields carry CheckItem names. api and
 * validationApi build wrappers around the shared endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object GetHolidays {

    const val endpoint: String = "get_holidays"
    /**
     * Because this is a getter, each access builds a new NBApi instead of reusing one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        @SerialName("min_date")
        val minDate: String? = null,
        @SerialName("max_date")
        val maxDate: String? = null,
    ) : Requestable

    @Serializable
    class Response(
        val data: List<ServicesMiscHolidayNationalHolidayRecord>,
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "min_date")
        @SerialName("min_date")
        val minDate: String? = null,
        @CheckItem(filedName = "max_date")
        @SerialName("max_date")
        val maxDate: String? = null,
    ) : Requestable
}
