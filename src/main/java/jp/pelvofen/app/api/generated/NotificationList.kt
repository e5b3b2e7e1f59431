/*
 * Describes the "notification/list" endpoint as serializable request and response shapes, plus two
 * accessors that bind the endpoint path to an NBApi and a ValidationApi. ValidationRequest mirrors
 * Request field by field and tags each field with CheckItem carrying its wire name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object NotificationList {
    const val endpoint = "notification/list"

    /**
     * A getter rather than a stored value, so each read builds a fresh NBApi that pairs the
     * endpoint with Response's serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    /**
     * osType is the only field without a default, so callers must always supply it. SerialName
     * maps the camelCase fields to snake_case keys.
     */
    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int? = null,
        @SerialName("os_type")
        val osType: jp.pelvofen.app.api.generated.UtilsUser_agentOSType,
        val category: jp.pelvofen.app.api.generated.CoreModelsTopicTopicCategory? = null,
        val categories: Set<Int>? = null,
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
        val limit: Int? = null,
        val target: jp.pelvofen.app.api.generated.ServicesNotificationNotificationListNotificationsRequestTarget? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: jp.pelvofen.app.api.generated.ServicesNotificationNotificationNotificationIssueRecordForScrolling
    )

    /**
     * Unlike Request, every field here defaults to null, so an instance can be built from any
     * subset of fields.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("salon_id")
        @CheckItem(filedName = "salon_id")
        val salonId: Int? = null,
        @SerialName("os_type")
        @CheckItem(filedName = "os_type")
        val osType: jp.pelvofen.app.api.generated.UtilsUser_agentOSType? = null,
        @CheckItem(filedName = "category")
        val category: jp.pelvofen.app.api.generated.CoreModelsTopicTopicCategory? = null,
        @CheckItem(filedName = "categories")
        val categories: Set<Int>? = null,
        @SerialName("scrolling_key")
        @CheckItem(filedName = "scrolling_key")
        val scrollingKey: String? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null,
        @CheckItem(filedName = "target")
        val target: jp.pelvofen.app.api.generated.ServicesNotificationNotificationListNotificationsRequestTarget? = null
    ) : Requestable
}
