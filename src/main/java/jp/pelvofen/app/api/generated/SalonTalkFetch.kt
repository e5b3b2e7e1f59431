/*
 * Describes the salon_talk/fetch call, which sends a required salon_id and decodes data into a
 * ServicesTalksFor_userTalkRecordForUser.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonTalkFetch {
    const val endpoint = "salon_talk/fetch"

    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesTalksFor_userTalkRecordForUser
    )

    /**
     * salonId is nullable with a null default here, unlike the required field in Request.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("salon_id")
        @CheckItem(filedName = "salon_id")
        val salonId: Int? = null
    ): Requestable
}
