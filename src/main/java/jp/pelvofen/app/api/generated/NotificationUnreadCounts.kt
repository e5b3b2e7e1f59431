/*
 * Describes the notification/unread_counts call. api builds an NBApi that decodes Response, and
 * validationApi builds a ValidationApi for the same endpoint; each access creates a new instance.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object NotificationUnreadCounts {
    const val endpoint = "notification/unread_counts"
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }
    @Serializable
    class Request(
        @SerialName("os_type")
        val osType: UtilsUser_agentOSType,
    ) : Requestable
    @Serializable
    class Response(
        val data: ServicesNotificationNotificationUnreadCountsRecord,
    )
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }
    /**
     * Here os_type is nullable with a null default, unlike in Request, and it is marked with
     * CheckItem under its JSON name.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("os_type")
        @CheckItem(filedName = "os_type")
        val osType: UtilsUser_agentOSType? = null,
    ) : Requestable
}
