/*
 * Declares the request, response and validation types for setting whether one topic category's
 * notifications are enabled, optionally for a salon, all tied to one endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object NotificationPreferenceSet {
    const val endpoint = "notification/preference/set"

    /**
     * These getters build a new NBApi or ValidationApi on every access.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int? = null,
        val category: CoreModelsTopicTopicCategory,
        val enabled: Boolean,
    ) : Requestable

    /**
     * Typed Nothing?, data can only ever hold null.
     */
    @Serializable
    class Response(
        val data: Nothing?,
    )

    /**
     * Each field is nullable with a null default, so any subset can be sent for checking.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("salon_id")
        @CheckItem(filedName = "salon_id")
        val salonId: Int? = null,
        @CheckItem(filedName = "category")
        val category: CoreModelsTopicTopicCategory? = null,
        @CheckItem(filedName = "enabled")
        val enabled: Boolean? = null,
    ) : Requestable
}
