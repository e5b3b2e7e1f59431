/*
 * Defines the request, response and validation shapes for the notification preference update
 * endpoint. Request sends an optional topic category and a required enabled flag, and Response
 * wraps a Boolean in data. Both api and validationApi target the same endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object NotificationPreferenceUpdate {
    @Serializable
    class Request(
        @Serializable(with = CoreModelsTopicTopicCategory.Serializer::class)
        val category: CoreModelsTopicTopicCategory? = null,
        val enabled: Boolean,
    ) : Requestable

    @Serializable
    class Response(
        val `data`: Boolean,
    )

    /**
     * Unlike Request, enabled is nullable here, so both fields may be omitted.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "category")
        @Serializable(with = CoreModelsTopicTopicCategory.Serializer::class)
        val category: CoreModelsTopicTopicCategory? = null,
        @CheckItem(filedName = "enabled")
        val enabled: Boolean? = null,
    ) : Requestable

    const val endpoint = "notification/preference/update"

    /**
     * A getter, so each read builds a new NBApi instead of reusing one.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)
}
