/*
 * Defines one endpoint: a request needing an id, a validation request whose id may be null, and a
 * response without data, both APIs sharing one path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoRecipeDeleteProduct {
    const val endpoint = "photo/recipe/delete_product"

    /**
     * Each read of this getter builds a new instance.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * data is typed Nothing?, so it can only ever hold null.
     */
    @Serializable
    class Response(val data: Nothing?)

    @Serializable
    class ValidationRequest(

        @CheckItem(
            filedName = "id"
        )
        val id: Int? = null
    ) : Requestable

    @Serializable
    class Request(
        val id: Int
    ) : Requestable
}
