/*
 * Defines the article/bookmark/toggle endpoint. Request sends a required article_id and an
 * optional bookmarked flag, Response wraps the result in data, and ValidationRequest repeats those
 * fields as nullable, each tagged with CheckItem.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object ArticleBookmarkToggle {
  const val endpoint: String = "article/bookmark/toggle"

  /**
   * A new NBApi is built from endpoint and the Response serializer on every access.
   */
  val api: NBApi<Request, Response>
    get() = NBApi(endpoint, Response.serializer())
  val validationApi: ValidationApi<ValidationRequest>
    get() = ValidationApi(endpoint)

  @Serializable
  class Response(
    val data: ServicesArticleBookmarkToggleBookmarkResult,
  )

  @Serializable
  class Request(
    @SerialName("article_id") val articleId: Int,
    val bookmarked: Boolean? = null,
  ): Requestable

  /**
   * Unlike Request, articleId is nullable and may be left out here.
   */
  @Serializable
  class ValidationRequest(
    @CheckItem(
      filedName = "article_id",
    )
    @SerialName("article_id") val articleId: Int? = null,
    @CheckItem(
      filedName = "bookmarked",
    )
    val bookmarked: Boolean? = null,
  ): Requestable
}
