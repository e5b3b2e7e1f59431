/*
 * Groups the request, response and validation shapes for one endpoint, and builds NBApi and
 * ValidationApi values for it. Request and ValidationRequest carry the same three optional fields
 * under the same wire names, and ValidationRequest adds CheckItem markers.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

object PhotoRecipeListProducts {
    /**
     * Every field defaults to null, so a caller may supply any subset.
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
        val data: ServicesPhotosRecipePhotoRecipeProductRecordForScrolling,
    )

    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "keyword")
        val keyword: String? = null,
        @SerialName("excluded_ids")
        @CheckItem(filedName = "excluded_ids")
        val excludedIds: Set<Int>? = null,
        @SerialName("scrolling_key")
        @CheckItem(filedName = "scrolling_key")
        val scrollingKey: String? = null,
    ) : Requestable

    /**
     * Shared by both api and validationApi.
     */
    const val endpoint: String = "photo/recipe/list_products"

    /**
     * A custom getter, so every read builds a new NBApi instead of reusing one.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(
            endpoint = endpoint,
            responseSerializer = Response.serializer(),
        )
    }

    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(
            endpoint = endpoint,
        )
    }
}
