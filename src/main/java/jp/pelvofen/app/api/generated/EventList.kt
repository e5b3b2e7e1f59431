/*
 * Describes the request and response shapes of the "event/list" endpoint, and exposes them as an
 * NBApi bound to the response deserializer and a ValidationApi typed on the validation request.
 * Request and ValidationRequest carry the same seven optional fields under the same wire names,
 * all defaulting to null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object EventList {
    const val endpoint = "event/list"

    /**
     * A custom getter, so each read builds a new NBApi; only the Response serializer is passed,
     * and Request appears only as a type argument.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    /**
     * Also rebuilt on each read, keyed by nothing but the endpoint string.
     */
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * Each CheckItem name matches the field's wire key; order and limit have no SerialName, so
     * their property names are the keys.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("only_applied")
        @CheckItem(filedName="only_applied")
        val onlyApplied: Boolean? = null,

        @SerialName("only_bookmarked")
        @CheckItem(filedName="only_bookmarked")
        val onlyBookmarked: Boolean? = null,

        @SerialName("pelvofen_lab_categories")
        @CheckItem(filedName="pelvofen_lab_categories")
        val pelvofenLabCategories: Set<CoreModelsMeetingMeetingEventPelvofenLabCategory>? = null,

        @SerialName("exclude_entry_ended")
        @CheckItem(filedName="exclude_entry_ended")
        val excludeEntryEnded: Boolean? = null,

        @CheckItem(filedName="order")
        val order: ServicesMeeting_ListMeetingEventsBaseRequestOrder? = null,

        @SerialName("scrolling_key")
        @CheckItem(filedName="scrolling_key")
        val scrollingKey: String? = null,

        @CheckItem(filedName="limit")
        val limit: Int? = null,
    ): Requestable

    @Serializable
    class Request(
        @SerialName("only_applied")
        val onlyApplied: Boolean? = null,

        @SerialName("only_bookmarked")
        val onlyBookmarked: Boolean? = null,

        @SerialName("pelvofen_lab_categories")
        val pelvofenLabCategories: Set<CoreModelsMeetingMeetingEventPelvofenLabCategory>? = null,

        @SerialName("exclude_entry_ended")
        val excludeEntryEnded: Boolean? = null,

        val order: ServicesMeeting_ListMeetingEventsBaseRequestOrder? = null,

        @SerialName("scrolling_key")
        val scrollingKey: String? = null,

        val limit: Int? = null,
    ): Requestable

    /**
     * data has no default and is non-null, so decoding fails when the body lacks it.
     */
    @Serializable
    class Response(
        val data: ServicesMeetingMeetingEventRecordForScrolling,
    )
}
