/*
 * Groups the request, response and validation-request types for the photo/recipe/update_brand
 * endpoint, with getters that pair that endpoint path with the response serializer or with
 * validation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object PhotoRecipeUpdateBrand {
    const val endpoint = "photo/recipe/update_brand"

    /**
     * Custom getter, so every access builds a new NBApi from the shared endpoint and Response's
     * generated serializer; Request appears only as a type argument.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(
            endpoint,
            Response.serializer()
        )
    }

    /**
     * Also built anew on each access from the same endpoint; no serializer is passed.
     */
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    /**
     * photo/recipe/update_brand
     */
    @Serializable
    class Request(
        val id: Int,
        val name: String,
        val keywords: List<String>
    ) : Requestable

    /**
     * photo/recipe/update_brand
     */
    @Serializable
    class Response(
        val data: ServicesPhotosRecipePhotoRecipeProductBrandRecord
    )

    /**
     * photo/recipe/update_brand
     */
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "id")
        val id: Int? = null,
        @CheckItem(filedName = "name")
        val name: String? = null,
        @CheckItem(filedName = "keywords")
        val keywords: List<String>? = null
    ) : Requestable
}
