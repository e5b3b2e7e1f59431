/*
 * Describes the salon talk send-message call: its endpoint path, request and response shapes, and
 * a looser validation request. The api and validationApi accessors both target the same endpoint
 * string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

object SalonTalkSendMessage {
    const val endpoint = "salon_talk/send_message"
    /**
     * A custom getter, so each read builds a new NBApi instead of reusing one.
     */
    val api
        get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi
        get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        @SerialName("salon_id") val salonId: Int,
        val content: String? = null,
        val images: List<String>? = null,
        val media: List<@Serializable(with = NBMediaSerializer::class) NBMedia>? = null,
        @SerialName("stamp_id") val stampId: Int? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: Nothing?
    )
    
    /**
     * Mirrors Request, but every field, salon_id included, is nullable; each CheckItem name
     * matches its serialized key.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem("salon_id")
        @SerialName("salon_id") val salonId: Int? = null,
        @CheckItem("content")
        val content: String? = null,
        @CheckItem("images")
        val images: List<String>? = null,
        @CheckItem("media")
        val media: List<@Serializable(with = NBMediaSerializer::class) NBMedia>? = null,
        @CheckItem("stamp_id")
        @SerialName("stamp_id") val stampId: Int? = null
    ) : Requestable
}
