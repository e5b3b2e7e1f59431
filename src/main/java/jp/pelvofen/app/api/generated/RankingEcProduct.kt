/*
 * Defines the ranking/ec_product call: a request with three optional fields under snake_case wire
 * names, a response that wraps the ranking data, and a validation request with the same fields.
 * The api and validationApi getters both use the shared endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// パス：/ranking/ec_product
object RankingEcProduct {
    
    const val endpoint = "ranking/ec_product"
    
    /**
     * This builds a new NBApi on every read and pairs the endpoint with Response's serializer, so
     * replies decode into Response.data.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(
            endpoint = endpoint,
            responseSerializer = Response.serializer()
        )
    }
    
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint = endpoint)
    }
    
    @Serializable
    class Request(
        @SerialName("category_id")
        val categoryId: Int? = null,
        @SerialName("order_by_delta")
        val orderByDelta: Boolean? = null,
        @SerialName("limit")
        val limit: Int? = null,
    ): Requestable {
    }
    
    @Serializable
    class Response(
        @SerialName("data")
        val data: ServicesRankingsEcProductRankingData,
    )
    
    /**
     * This mirrors Request field for field, with the same wire names, and each field is tagged
     * with CheckItem naming its JSON key.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(
            filedName = "category_id"
        )
        @SerialName("category_id")
        val categoryId: Int? = null,
        @CheckItem(
            filedName = "order_by_delta"
        )
        @SerialName("order_by_delta")
        val orderByDelta: Boolean? = null,
        @CheckItem(
            filedName = "limit"
        )
        @SerialName("limit")
        val limit: Int? = null,
    ): Requestable {
    }
    
}
