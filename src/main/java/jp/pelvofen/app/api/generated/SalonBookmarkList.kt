/*
 * Declares request, validation and response shapes for the "salon/bookmark/list" endpoint; both
 * api getters share that endpoint string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonBookmarkList {
    const val endpoint = "salon/bookmark/list"

  /**
   * The getter builds a new NBApi on every access instead of caching one.
   */
  val api: NBApi<Request, Response>
    get() = NBApi(endpoint, Response.serializer())
  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(endpoint)

  @Serializable
  class Request(
    @SerialName("scrolling_key")
    val scrollingKey: Int? = null
  ) : Requestable

  @Serializable
  class Response(
    val data: ServicesSalonsRecordSalonRecordForScrolling
  )

  /**
   * Mirrors Request's scrolling_key field, adding a CheckItem mark.
   */
  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "scrolling_key")
    @SerialName("scrolling_key")
    val scrollingKey: Int? = null
  ) : Requestable
}
