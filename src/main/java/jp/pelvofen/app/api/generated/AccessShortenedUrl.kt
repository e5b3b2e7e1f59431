/*
 * Collects the request, response and validation types for one endpoint; api and validationApi are
 * getters that build a new wrapper around the same endpoint string on every read.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object AccessShortenedUrl {
  const val endpoint: String = "access_shortened_url"

  @Serializable
  class Request(
    @SerialName("shortened_url")
    val shortenedUrl: String,
  ) : Requestable

  @Serializable
  class Response(
    val data: String?,
  )

  val api: NBApi<Request, Response>
    get() = NBApi(endpoint, Response.serializer())
  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(endpoint)

  /**
   * Serializes under the same wire name as Request.shortenedUrl, but is nullable with a null
   * default, so it can be built without a value.
   */
  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "shortened_url")
    @SerialName("shortened_url")
    val shortenedUrl: String? = null,
  ) : Requestable
}
