/*
 * Describes the notification/update_last_id call: a request mapping each topic category to a last
 * id, a validation variant whose map is optional, and a response whose data can only be null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object NotificationUpdateLastId {
    const val endpoint: String = "notification/update_last_id"
    /**
     * As a getter, each read builds a new NBApi.
     */
    val api: NBApi<Request, Response> get() = NBApi(
        endpoint,
        Response.serializer()
    )
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request (
        @SerialName("last_ids")
        val lastIds: Map<CoreModelsTopicTopicCategory, Int>
    ) : Requestable

    @Serializable
    class ValidationRequest (
        @CheckItem(filedName = "last_ids")        @SerialName("last_ids")
        val lastIds: Map<CoreModelsTopicTopicCategory, Int>? = null
    ) : Requestable

    @Serializable
    class Response (
        val data: Nothing?
    )
}
