/*
 * Describes one endpoint: a request carrying a name and keywords, a response wrapping a brand
 * record, and an all-nullable validation request, each tied to the endpoint path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoRecipeCreateBrand {
    const val endpoint = "photo/recipe/create_brand"

    /**
     * A getter, so each read builds a new NBApi.
     */
    val api: NBApi<Request, Response>
        get() = NBApi<Request, Response>(endpoint, Response.serializer())
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi<ValidationRequest>(endpoint)

    @Serializable
    class Request(
        val name: String,
        val keywords: List<String>
    ) : Requestable {
    }

    @Serializable
    class Response(
        val data: ServicesPhotosRecipePhotoRecipeProductBrandRecord
    )

    /**
     * Both fields default to null, so either can be left out.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "name")
        val name: String? = null,
        @CheckItem(filedName = "keywords")
        val keywords: List<String>? = null
    ) : Requestable {
    }
}
