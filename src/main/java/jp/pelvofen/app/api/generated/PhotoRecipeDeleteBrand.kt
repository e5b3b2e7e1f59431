/*
 * Bundles the request, response and validation types for the brand-deletion endpoint with the API
 * handles built from its path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoRecipeDeleteBrand {
    const val endpoint = "photo/recipe/delete_brand"

    /**
     * A new NBApi is built on each access.
     */
    val api: NBApi<Request, Response>
        get() = NBApi("photo/recipe/delete_brand", Response.serializer())
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    @Serializable
    class Request(val id: Int) : Requestable

    @Serializable
    class Response(val data: Nothing?)

    @Serializable
    class ValidationRequest(@CheckItem(filedName = "id") val id: Int? = null) : Requestable
}
