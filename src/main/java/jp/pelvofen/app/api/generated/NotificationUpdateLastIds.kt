/*
 * Request, response and validation types for the notification/update_last_ids endpoint, with call
 * descriptors built from its path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object NotificationUpdateLastIds {
    const val endpoint = "notification/update_last_ids"
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }
    @Serializable
    class Request(
        val data: ServicesNotificationNotificationUpdateUserLastReadNotificationIdsRequestData,
    ) : Requestable
    @Serializable
    class Response(
        val data: Nothing?,
    )
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "data")
        val data: ServicesNotificationNotificationUpdateUserLastReadNotificationIdsRequestData? = null,
    ) : Requestable
}
