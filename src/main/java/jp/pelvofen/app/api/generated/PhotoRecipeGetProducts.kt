/*
 * Describes the photo/recipe/get_products call: a request of integer ids, a response mapping each
 * id to a nullable product record, and a validation request whose ids may be omitted.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoRecipeGetProducts {
    /**
     * Each read builds a new wrapper that pairs the endpoint with the response serializer.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }
    const val endpoint = "photo/recipe/get_products"
    @Serializable
    class Request(
        val ids: Set<Int>
    ) : Requestable
    @Serializable
    class Response(
        val data: Map<Int, ServicesPhotosRecipePhotoRecipeProductRecord?>
    )
    
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "ids")
        val ids: Set<Int>? = null
    ): Requestable
    
}
