/*
 * Wraps an article record as the model for the bookmark button row.
 */
package jp.pelvofen.app.view.article

import jp.pelvofen.app.api.generated.ServicesArticleNestedArticleRecord

class BookmarkArticle(
  val article: ServicesArticleNestedArticleRecord
)
