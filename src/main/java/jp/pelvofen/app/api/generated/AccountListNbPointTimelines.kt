/*
 * Groups the request, response and validation types for the "account/list_nb_point_timelines"
 * endpoint, and builds an NBApi and a ValidationApi that share the same endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccountListNbPointTimelines {
    const val endpoint = "account/list_nb_point_timelines"

    /**
     * Because this is a getter, every access builds a new NBApi.
     */
    val api get() = NBApi<Request, Response>(
        endpoint,
        Response.serializer()
    )

    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * Both fields default to null, so an empty Request can be built.
     */
    @Serializable
    class Request(
        val timestamp: @Serializable(with = NBDatetimeSerializer::class) NBDatetime? = null,
        /// スクロールキー
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesAccountPointNBPointTimelineRecordForScrolling
    )

    /**
     * Mirrors Request field by field, and each CheckItem carries that field's serialized name.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "timestamp")
        val timestamp: @Serializable(with = NBDatetimeSerializer::class) NBDatetime? = null,
        /// スクロールキー
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
    ) : Requestable
}
