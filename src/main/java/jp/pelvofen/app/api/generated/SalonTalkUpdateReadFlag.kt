/*
 * Declares the request, response and validation types for the salon_talk/update_read_flag
 * endpoint; api and validationApi build a new wrapper from that endpoint on every access.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonTalkUpdateReadFlag {
    const val endpoint = "salon_talk/update_read_flag"

    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int
    ): Requestable
    
    /**
     * Because data is typed Nothing?, it can only ever deserialize as null.
     */
    @Serializable
    class Response(
        val data: Nothing?
    )
    
    /**
     * salonId is nullable and defaults to null, so this request can be built without a salon id.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("salon_id")
        @CheckItem(filedName = "salon_id")
        val salonId: Int? = null
    ): Requestable
}
