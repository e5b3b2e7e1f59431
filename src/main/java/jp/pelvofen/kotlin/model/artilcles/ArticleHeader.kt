/*
 * A copy of an Article that keeps the same list identifier.
 */
package jp.pelvofen.kotlin.model.artilcles

class ArticleHeader(article: Article) : Article(article) {
    init {
        listModelIdentify = article.listModelIdentify
    }
}
