/*
 * Describes the ranking/get_ec_product_categories endpoint: an empty request, a response listing
 * category records, and an empty validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object RankingGetEcProductCategories {
    const val endpoint = "ranking/get_ec_product_categories"

    val api: NBApi<Request, Response>
        get() = NBApi(
            endpoint = endpoint,
            responseSerializer = Response.serializer()
        )

    /**
     * This is built on each read, like api, and reuses endpoint so that both target one path.
     */
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(
            endpoint = endpoint
        )

    @Serializable
    class Request : Requestable

    @Serializable
    class Response(
        val data: List<ServicesRankingsEcCategoryRecord>
    )

    @Serializable
    class ValidationRequest : Requestable

}
