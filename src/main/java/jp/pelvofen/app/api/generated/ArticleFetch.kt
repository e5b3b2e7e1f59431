/*
 * Declares the "article/fetch" endpoint: a request keyed by an Int id, a response wrapping one
 * ServicesArticleNestedArticleRecord, and a validation variant whose id may be left out.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

// Auto Generated API Source.
object ArticleFetch {
  const val endpoint = "article/fetch"

  /**
   * This is a getter, so each access builds a new NBApi instead of sharing one instance.
   */
  val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())

  val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

  @Serializable
  class Request(
    val id: Int,
  ): Requestable

  @Serializable
  class Response(
    val data: ServicesArticleNestedArticleRecord
  )

  // ValidationRequest will skip a null field.
  @Serializable
  class ValidationRequest(
    @CheckItem(filedName = "id") val id: Int? = null,
  ): Requestable
}
