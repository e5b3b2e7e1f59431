/*
 * Describes the update_device_token call: Request carries the required token for the real call,
 * while ValidationRequest makes it optional for field checks.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object UpdateDeviceToken {
    const val endpoint = "update_device_token"
    @Serializable()
    class Response(val data: Nothing?)
    @Serializable()
    class Request(
        @SerialName("device_token")
        val deviceToken: String
    ): Requestable

    @Serializable()
    class ValidationRequest(
        @CheckItem(filedName = "device_token")
        @SerialName("device_token")
        val deviceToken: String? = null
    ): Requestable
    /**
     * A custom getter, so each access builds a new handle.
     */
    val api get() = NBApi<Request, Response>(endpoint = endpoint, responseSerializer = Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
