/*
 * Describes the ranking/ec_product_date endpoint with an empty request, a single-string response
 * and an empty validation request on the same path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object RankingEcProductDate {
    const val endpoint = "ranking/ec_product_date"

    /**
     * This is a getter, so each read builds a new NBApi instance.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(
            endpoint = endpoint,
            responseSerializer = Response.serializer()
        )

    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(
            endpoint = endpoint
        )

    @Serializable
    class Request : Requestable

    @Serializable
    class Response(
        val data: String
    )

    @Serializable
    class ValidationRequest : Requestable

}
