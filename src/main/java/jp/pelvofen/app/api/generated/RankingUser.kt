/*
 * Declares the request, response and validation shapes for the ranking/user endpoint; api and
 * validationApi both build on the same endpoint constant.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object RankingUser {
    const val endpoint = "ranking/user"
    /**
     * Custom getter, so each read builds a new NBApi; only the Response serializer is passed to
     * it.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    @Serializable
    class Request (
        val span: CoreModelsRankingsRankingSpan,
        val kind: CoreModelsRankingsUserRankingKind,
        val date: String,
        val limit: Int,
    ) : Requestable

    @Serializable
    class Response (
        val data: List<ServicesRankingsUserRankingRecord>,
    )

    /**
     * Every field is nullable with a null default, so any subset of Request's fields can be sent
     * for validation.
     */
    @Serializable
    class ValidationRequest (
        @CheckItem(filedName = "span")
        val span: CoreModelsRankingsRankingSpan? = null,
        @CheckItem(filedName = "kind")
        val kind: CoreModelsRankingsUserRankingKind? = null,
        @CheckItem(filedName = "date")
        val date: String? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null,
    ) : Requestable
}
