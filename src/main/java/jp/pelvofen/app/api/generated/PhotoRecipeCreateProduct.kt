/*
 * Defines the request, response and validation-request bodies for the photo/recipe/create_product
 * endpoint, serialized with kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoRecipeCreateProduct {
    const val endpoint = "photo/recipe/create_product"

    /**
     * A custom getter, so each read builds a new NBApi from the endpoint and the Response
     * serializer.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    /**
     * webSiteUrl and image default to null, so callers may leave them out.
     */
    @Serializable
    class Request(
        @SerialName("brand_id")
        val brandId: Int,
        val name: String,
        @SerialName("web_site_url")
        val webSiteUrl: String? = null,
        val image: String? = null
    ) : Requestable

    @Serializable
    class Response(
        val data: ServicesPhotosRecipePhotoRecipeProductRecord
    )

    /**
     * All fields are nullable with null defaults, so any subset can be sent; each CheckItem
     * repeats the field's wire key.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("brand_id")
        @CheckItem("brand_id")
        val brandId: Int? = null,

        @CheckItem("name")
        val name: String? = null,

        @SerialName("web_site_url")
        @CheckItem("web_site_url")
        val webSiteUrl: String? = null,

        @CheckItem("image")
        val image: String? = null,
    ) : Requestable
}
