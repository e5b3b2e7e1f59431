/*
 * Describes the salon/pv endpoint: api sends a Request and decodes a Response holding one integer,
 * and validationApi targets the same path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonPv {

    const val endpoint = "salon/pv"

    /**
     * Defined as a getter, so each access builds a new NBApi.
     */
    val api get() =
        NBApi<Request, Response>(endpoint = endpoint, responseSerializer = Response.serializer())

    val validationApi get() = ValidationApi<ValidationRequest>(endpoint = endpoint)

    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int,
        @SerialName("min_date")
        val minDate: String? = null,
        @SerialName("max_date")
        val maxDate: String? = null
    ) : Requestable

    @Serializable
    class Response(
        @SerialName("data")
        val data: Int
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "salon_id")
        @SerialName("salon_id")
        val salonId: Int? = null,
        @CheckItem(filedName = "min_date")
        @SerialName("min_date")
        val minDate: String? = null,
        @CheckItem(filedName = "max_date")
        @SerialName("max_date")
        val maxDate: String? = null
    ) : Requestable

}
