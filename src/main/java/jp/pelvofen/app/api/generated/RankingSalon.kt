/*
 * Describes the ranking/salon endpoint as request and response shapes plus a validation variant,
 * exposed to callers through the api and validationApi getters.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object RankingSalon {
    const val endpoint = "ranking/salon"

    /**
     * Because this is a getter, each read builds a new NBApi instead of reusing one, and replies
     * are decoded with Response's generated serializer.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        val span: CoreModelsRankingsRankingSpan,
        val kind: CoreModelsRankingsSalonRankingKind,
        val date: String,
        val limit: Int,
        val prefecture: CoreModelsAreaEnumPrefecture? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: List<ServicesRankingsSalonRankingRecord>
    )

    /**
     * Every field is nullable with a null default, so a check can send only the fields being
     * validated.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "span")
        val span: CoreModelsRankingsRankingSpan? = null,
        @CheckItem(filedName = "kind")
        val kind: CoreModelsRankingsSalonRankingKind? = null,
        @CheckItem(filedName = "date")
        val date: String? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null,
        @CheckItem(filedName = "prefecture")
        val prefecture: CoreModelsAreaEnumPrefecture? = null
    ) : Requestable
}
