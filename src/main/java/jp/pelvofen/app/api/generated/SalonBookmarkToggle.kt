/*
 * Defines the salon/bookmark/toggle endpoint: a request carrying salon_id and an optional
 * bookmarked flag, a response wrapping the toggle result, and a nullable validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * お気に入りトグル（追加 / 削除）。
 */
object SalonBookmarkToggle {
    const val endpoint: String = "salon/bookmark/toggle"

    /**
     * Each access builds a new NBApi that pairs the endpoint with the Response serializer.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(
        @SerialName("salon_id") val salonId: Int,
        val bookmarked: Boolean? = null
    ): Requestable

    @Serializable
    class Response(
        val data: ServicesSalonsBookmarkToggleBookmarkResult
    )

    /**
     * Unlike Request, every field here is nullable and defaults to null.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "salon_id") @SerialName("salon_id") val salonId: Int? = null,
        @CheckItem(filedName = "bookmarked") val bookmarked: Boolean? = null
    ): Requestable
}
