/*
 * Declares the serializable request, validation-request and response shapes for the
 * notification/preference/list endpoint, and exposes API descriptors bound to that path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object NotificationPreferenceList {
    const val endpoint: String = "notification/preference/list"

    /**
     * This is a getter, so each access constructs a new NBApi that pairs the endpoint with the
     * Response serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(
            endpoint,
            Response.serializer()
        )

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("all_categories")
        val allCategories: Boolean? = null
    ) : Requestable

    /**
     * Mirrors Request field for field, adding CheckItem to tag the all_categories key.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("all_categories")
        @CheckItem(filedName = "all_categories")
        val allCategories: Boolean? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecordForScrolling
    )
}
