/*
 * Defines the request, response and validation payload shapes for one endpoint, with getters that
 * pair its path with the matching serializer for callers to send.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object PhotoAlbumListItems {
   const val endpoint = "photo/album/list_items"

  /**
   * A custom getter, so each access builds a new NBApi.
   */
  val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

  val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

  @Serializable
  class Request(
  val `id`: Int,
  @SerialName("scrolling_key")
  val `scrollingKey`: String? = null

) : Requestable

@Serializable
class Response(
  val data: ServicesPhotosRecordPhotoRecordForScrollingWithCount
)

  /**
   * Unlike Request, every field here is nullable with a null default, so a partial payload can be
   * checked.
   */
  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "id")
    val `id`: Int? = null,
    @CheckItem(filedName = "scrolling_key")
    @SerialName("scrolling_key")
    val `scrollingKey`: String? = null

  ) : Requestable
}
