/*
 * Wraps an article detail model as the bookmark row's item.
 */
package jp.pelvofen.kotlin.view.binder.article

import jp.pelvofen.kotlin.model.artilcles.ArticleDetailModel

class BookmarkArticle(val article: ArticleDetailModel)
