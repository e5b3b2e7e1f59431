/*
 * Article list parent fragment that only sets the operator-news title.
 */
package jp.pelvofen.kotlin.fragment.article

class NewsArticleFragment: ArticleListParentFragment() {
    override val title: String = "運営からのお知らせ"
}
