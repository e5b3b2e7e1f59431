/*
 * Pairs a description string with an article record as one value.
 */
package jp.pelvofen.app.view.article

import jp.pelvofen.app.api.generated.ServicesArticleNestedArticleRecord

class ArticleDetailHeader(
  val description: String,
  val v: ServicesArticleNestedArticleRecord
)
