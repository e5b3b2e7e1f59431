/*
 * Binds the endpoint path to an NBApi typed with Request and Response, and to a ValidationApi,
 * using serializable classes whose snake_case JSON keys map to camelCase properties.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoRecipeUpdateProduct {
  const val endpoint: String = "photo/recipe/update_product"

  /**
   * A getter, so each read constructs a new NBApi.
   */
  val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

  val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

  @Serializable
  class Response(
    val data: ServicesPhotosRecipePhotoRecipeProductRecord
  ) 
  /**
   * The id, brandId and name fields must be supplied, while webSiteUrl and image default to null.
   */
  @Serializable
  class Request(
    val id: Int,
    @SerialName("brand_id")
    val brandId: Int,
    val name: String,
    @SerialName("web_site_url")
    val webSiteUrl: String? = null,
    val image: String? = null
  ) : Requestable
  /**
   * Every field is nullable with a null default, so any subset can be built; each CheckItem
   * repeats that field's JSON key.
   */
  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "id")
    val id: Int? = null,
    @CheckItem(filedName = "brand_id")
    @SerialName("brand_id")
    val brandId: Int? = null,
    @CheckItem(filedName = "name")
    val name: String? = null,
    @CheckItem(filedName = "web_site_url")
    @SerialName("web_site_url")
    val webSiteUrl: String? = null,
    @CheckItem(filedName = "image")
    val image: String? = null
  ) : Requestable
}
