/*
 * Bundles the serializable request, response and validation types for the "ranking/photo" endpoint
 * with getters that build its clients. ValidationRequest mirrors Request's fields, but as nullable
 * values defaulting to null, each tagged with CheckItem under its field name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object RankingPhoto {
    // REQUEST
    @Serializable
    class Request(
        val span: CoreModelsRankingsRankingSpan,
        val kind: CoreModelsRankingsPhotoRankingKind,
        val date: String,
        val limit: Int,
    ) : Requestable

    // RESPONSE
    @Serializable
    class Response(
        val data: List<ServicesRankingsPhotoRankingRecord>,
    )

    // VALIDATION REQUEST
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "span")
        val span: CoreModelsRankingsRankingSpan? = null,
        @CheckItem(filedName = "kind")
        val kind: CoreModelsRankingsPhotoRankingKind? = null,
        @CheckItem(filedName = "date")
        val date: String? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null,
    ) : Requestable

    // ENDPOINT
    const val endpoint: String = "ranking/photo"

    // API
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    /**
     * Like api, this getter builds a new object on every access and shares the endpoint constant,
     * but it gets no response serializer.
     */
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
