/*
 * Describes the salon_talk/list_stamps call: one endpoint string feeds both the typed API and its
 * validation API, and an optional scrolling key is the only request field.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonTalkListStamps {

    const val endpoint = "salon_talk/list_stamps"

    /**
     * A custom getter, so each read builds a new NBApi; nothing is cached.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesMiscStampStampGroupRecordForScrolling,
    )

    @Serializable
    class ValidationRequest(
        @CheckItem("scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
    ) : Requestable

}
