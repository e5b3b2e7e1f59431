/*
 * Describes the salon_talk/list_talks endpoint: api pairs Request with Response deserialization,
 * while validationApi is built for ValidationRequest, whose CheckItem annotations repeat each
 * field's JSON key.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonTalkListTalks {
    const val endpoint = "salon_talk/list_talks"

    /**
     * The getter builds a new NBApi on every access rather than caching one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    @Serializable
    class Request(val muted: Boolean? = null, @SerialName("scrolling_key") val scrollingKey: Int? = null) : Requestable

    @Serializable
    class Response(val data: ServicesTalksFor_userTalkRecordForUserForScrolling)

    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
    @Serializable
    class ValidationRequest(@field:CheckItem(filedName = "muted") val muted: Boolean? = null, @field:CheckItem(filedName = "scrolling_key") @SerialName("scrolling_key") val scrollingKey: Int? = null) : Requestable

}
