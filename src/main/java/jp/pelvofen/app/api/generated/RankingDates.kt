/*
 * Defines the "ranking/dates" endpoint: a request holding a ranking type, a response mapping each
 * ranking span to a list of strings, and a validation request whose type is optional.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object RankingDates {
    const val endpoint = "ranking/dates"
    @Serializable
    class Request(
        val type: ServicesRankingsSharedRankingTypes
    ): Requestable

    @Serializable
    class Response(
        val data: Map<CoreModelsRankingsRankingSpan, List<String>>
    )

    /**
     * A custom getter, so each access builds a new NBApi instead of reusing one.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "type")
        val type: ServicesRankingsSharedRankingTypes? = null
    ): Requestable

    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
