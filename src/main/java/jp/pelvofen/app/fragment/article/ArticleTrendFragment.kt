/*
 * A list screen built on ArticleListParentFragment that only supplies a fixed title.
 */
package jp.pelvofen.app.fragment.article

class ArticleTrendFragment: ArticleListParentFragment() {
    override val title: String get() {
        return "サンプルアプリ特集"
    }
}
