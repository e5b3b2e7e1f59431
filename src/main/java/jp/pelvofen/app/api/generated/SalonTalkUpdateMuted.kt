/*
 * Defines the "salon_talk/update_muted" call: a request carrying a salon id and muted flag, its
 * response, and a validation variant on the same endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonTalkUpdateMuted {
    const val endpoint = "salon_talk/update_muted"
    /**
     * A custom getter, so each access builds a new NBApi.
     */
    val api: NBApi<Request, Response> get() = NBApi(
        endpoint = endpoint,
         responseSerializer = Response.serializer()
    )

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(
        endpoint = endpoint
    )

    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int,
        val muted: Boolean,
    ): Requestable

    @Serializable
    class Response(
        val data: kotlin.Nothing?,
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "salon_id")
        @SerialName("salon_id")
        val salonId: Int? = null,
        @CheckItem(filedName = "muted")
        val muted: Boolean? = null,
    ): Requestable
}
