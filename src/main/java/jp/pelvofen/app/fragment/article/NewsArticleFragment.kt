/*
 * Lists notices from the operators under a fixed title.
 */
package jp.pelvofen.app.fragment.article

/**
 * 運営からのお知らせ
 */
class NewsArticleFragment : ArticleListParentFragment() {

    override val title: String get() {
        return "運営からのお知らせ"
    }

}
