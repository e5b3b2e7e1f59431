/*
 * Defines the request and response shapes for the notification preference info endpoint, with a
 * call API that decodes a Response and a validation API that takes a separate request type marked
 * with a check annotation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object NotificationPreferenceGetInfo {
    const val endpoint = "notification/preference/get_info"

    @Serializable
    class Request(
        @SerialName("include_immutable") val includeImmutable: Boolean? = null,
    ): Requestable

    /**
     * Being a getter, each access builds a new NBApi.
     */
    val api: NBApi<Request, Response> get()
        = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get()
            = ValidationApi(endpoint)

    @Serializable
    class ValidationRequest(
        @SerialName("include_immutable") @CheckItem(filedName = "include_immutable") val includeImmutable: Boolean? = null,
    ): Requestable

    @Serializable
    class Response(
            val data: ServicesNotificationNotification_preferencePreferenceInfoRecord
    )
}
