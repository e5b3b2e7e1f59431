/*
 * Describes the "salon_talk/list_events" call: a required salon id plus optional kind, size,
 * offset and scrolling-key filters go out, and a scrolling-style event record comes back.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal object SalonTalkListEvents {
    const val endpoint = "salon_talk/list_events"

    /**
     * Both getters build a new client object on every access; the path is written again here, so
     * it must be kept equal to endpoint.
     */
    val api get() = NBApi<Request, Response>("salon_talk/list_events", Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>("salon_talk/list_events")

    /**
     * Only salonId is required; the other filters default to null.
     */
    @Serializable
    class Request(
        @SerialName("salon_id")
        val salonId: Int,
        val kinds: Set<CoreModelsSalonsTalkSalonTalkEventKind>? = null,
        val size: Int? = null,
        val offset: Int? = null,
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null,
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesTalksEventsTalkEventRecordForScrolling
    )

    /**
     * Mirrors Request field for field, but salonId is nullable too, and each CheckItem repeats the
     * field's wire name.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("salon_id")
        @CheckItem("salon_id")
        val salonId: Int? = null,
        @CheckItem("kinds")
        val kinds: Set<CoreModelsSalonsTalkSalonTalkEventKind>? = null,
        @CheckItem("size")
        val size: Int? = null,
        @CheckItem("offset")
        val offset: Int? = null,
        @SerialName("scrolling_key")
        @CheckItem("scrolling_key")
        val scrollingKey: Int? = null,
    ): Requestable
}
