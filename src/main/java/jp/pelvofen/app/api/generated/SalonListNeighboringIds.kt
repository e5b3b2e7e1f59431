/*
 * Declares the serializable request and response shapes for one endpoint path and exposes API
 * handles bound to that path, with a separate request type whose fields may all be omitted.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonListNeighboringIds {
    const val endpoint = "salon/list_neighboring_ids"

    /**
     * Because this is a getter, each access builds a new handle, and responses are decoded with
     * Response.serializer().
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request (
        @SerialName("salon_id")
        val salonId: Int,
        @SerialName("scrolling_key")
        val scrollingKey : String? = null,
    ) : Requestable

    /**
     * The whole response body maps to the single "data" field.
     */
    @Serializable
    class Response(
        val data: CoreRecordBaseIdsForScrolling
    )

    // MARK: - Request Paramer
    @Serializable
    class ValidationRequest (
        @CheckItem(filedName = "salon_id")
        @SerialName("salon_id")
        val salonId: Int? = null,
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
    ) : Requestable
}
