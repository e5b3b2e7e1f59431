/*
 * Describes one endpoint: the request sent to photo/recipe/list_ec_products, the response decoded
 * through Response.serializer(), and a matching validation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoRecipeListEcProducts {
    const val endpoint = "photo/recipe/list_ec_products"

    /**
     * A getter, so each access builds a new NBApi from the endpoint and response serializer.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    /**
     * Every field defaults to null; two are serialized under snake_case names.
     */
    @Serializable
    class Request(
        val keyword: String? = null,
        @SerialName("excluded_ids")
        val excludedIds: Set<Int>? = null,
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesCommerceProductEcProductRecordForScrollingWithCount
    )

    /**
     * Mirrors Request field for field, and each CheckItem filedName equals that field's serialized
     * name.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "keyword")
        val keyword: String? = null,
        @CheckItem(filedName = "excluded_ids")
        @SerialName("excluded_ids")
        val excludedIds: Set<Int>? = null,
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
    ) : Requestable
}
