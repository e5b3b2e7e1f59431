/*
 * Binds the article/awarded_items endpoint to empty request types and a response holding a list of
 * awarded-item records.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

object ArticleAwardedItems {
  const val endpoint = "article/awarded_items"
  /**
   * A custom getter, so each read builds a new NBApi instance.
   */
  val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
  val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

  @Serializable
  class Response(
    val data: List<ServicesArticleAwardedItemRecord>,
  )

  @Serializable
  class Request: Requestable

  @Serializable
  class ValidationRequest: Requestable
}
