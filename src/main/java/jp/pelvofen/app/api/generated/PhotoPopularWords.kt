/*
 * Pairs the "photo/popular_words" endpoint with its request, response and validation shapes, and
 * builds API objects from that shared path. Request and ValidationRequest carry the same three
 * JSON keys, including sample_photo.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoPopularWords {
    const val endpoint = "photo/popular_words"

    /**
     * A getter, so each read constructs a fresh NBApi rather than caching one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        val limit: Int,
        val sample: Boolean? = null,
        @SerialName("sample_photo")
        val samplePhoto: Boolean? = null,
    ) : Requestable

    @Serializable
    class Response(
        val data: List<ServicesPhotosPopularPopularWordRecord>,
    )

    /**
     * Unlike Request, limit is nullable here, and every field defaults to null.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "limit")
        val limit: Int? = null,
        @CheckItem(filedName = "sample")
        val sample: Boolean? = null,
        @CheckItem(filedName = "sample_photo")
        @SerialName("sample_photo")
        val samplePhoto: Boolean? = null,
    ) : Requestable
}
